/*
 * The user-side services of the backend stand-in (a small in-memory stand-in for the delivery
 * platform's API server, which can't be had): login by SMS code, cities and prices, orders and
 * their payment from the balance, wallet records, coupons, levels, feedback and invites.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Fail;
import static backend.BackendServer.map;
import static backend.BackendServer.now;
import static backend.BackendServer.toDouble;
import static backend.BackendServer.toInt;

class UserServices {

    private static final String[] GOODS = {"文件", "食品", "鲜花", "蛋糕", "数码", "服饰", "钥匙", "其他"};
    private static final String[] RATING = {"准时送达", "态度很好", "包装完好", "送货很快", "服务专业"};

    private final BackendServer s;

    UserServices(BackendServer s) {
        this.s = s;
    }

    Object handle(String service, Map<String, String> f) {
        switch (service) {
            case "User.GetCode": {
                String code = BackendServer.code4();
                s.codes.put(f.get("phone"), code);
                return map("code", code);
            }
            case "User.Login":
                return login(f);
            case "User.VerifySmsCode":
                checkCode(user(f).u_phone, f.get("code"));
                return map("sms", 1);
            case "User.EditPhone": {
                Records.User u = user(f);
                checkCode(f.get("phone"), f.get("code"));
                for (Records.Rider r : s.riders.values()) {
                    if (r.ri_phone.equals(u.u_phone)) r.ri_phone = f.get("phone");
                }
                u.u_phone = f.get("phone");
                return map("user", "1");
            }
            case "User.EditNickName":
                user(f).u_nick_name = f.get("nick_name");
                return map("user", "1");
            case "User.LevelName":
                return map("user_level", map("ul_name", level(user(f)).ul_name));
            case "User.LevelList": {
                Records.Level own = level(user(f));
                List<Object> levels = new ArrayList<>();
                for (Records.Level l : Records.LEVELS) {
                    levels.add(map("ul_name", l.ul_name, "ul_type", l.ul_type, "ul_discount", l.ul_discount,
                            "ul_decrease", l.ul_decrease, "ul_min_points", String.valueOf(l.min),
                            "ul_max_points", String.valueOf(l.max)));
                }
                return map("user_level", map("ul_name", own.ul_name, "ul_max_points", String.valueOf(own.max)),
                        "level", levels);
            }
            case "User.Suggestion":
                user(f);
                s.feedback.add(f);
                return map("suggestion", s.feedback.size());
            case "User.NormalProblem":
                return map("url", page("problem"));
            case "User.InviteRider":
                return map("rider", map("sc_content", page("invite/rider?u_id=" + user(f).u_id)));
            case "User.InviteMerchant":
                return map("merchant", map("sc_content", page("invite/merchant?u_id=" + user(f).u_id)));
            case "City.GetList": {
                List<Object> list = new ArrayList<>();
                for (Records.City c : Records.CITIES) {
                    list.add(map("c_name", c.c_name, "c_id", c.c_id, "c_abbreviate", c.c_abbreviate,
                            "c_area_code", c.c_area_code, "c_tier", "1", "c_parent_id", "0",
                            "c_first_abbreviate", c.c_first_abbreviate, "c_hot", c.c_hot, "c_phonetic", c.c_phonetic));
                }
                return map("city", list);
            }
            case "User.Index": {
                Records.User u = user(f);
                Map<String, Object> index = riderBox(f);
                List<Object> offered = new ArrayList<>();
                for (Records.Coupon c : s.coupons.values()) {
                    if (c.u_id == u.u_id && !c.shown && c.uc_status.equals("1")) {
                        c.shown = true;
                        offered.add(map("ct_id", c.ct_id, "uc_id", c.uc_id, "ct_start_time", String.valueOf(c.start),
                                "ct_end_time", String.valueOf(c.end), "ct_money", c.ct_money));
                    }
                }
                index.put("city_coupon", offered);
                return index;
            }
            case "User.RiderLocation":
                return riderBox(f);
            case "Goods.GetLabel": {
                List<Object> list = new ArrayList<>();
                for (String g : GOODS) {
                    list.add(map("l_name", g));
                }
                return map("goods_label", BackendServer.page(list, f, 50));
            }
            case "Price.GetCityPrice": {
                Records.City c = city(f.get("c_id"));
                Records.Level l = f.containsKey("u_id") && s.users.containsKey(toInt(f.get("u_id")))
                        ? level(user(f)) : Records.LEVELS.get(0);
                return map("price", map("cp_status", 2, "cp_standard_money", c.standard, "cp_valuable_money", c.valuable,
                        "cp_distance", c.cp_distance, "cp_each_distance", c.each_distance, "cp_weight", c.cp_weight,
                        "cp_each_weight", c.each_weight, "night", c.night, "weather", c.weather,
                        "cp_night_start_time", c.night_start, "cp_night_end_time", c.night_end,
                        "cp_weather_start_time", c.weather_start, "cp_weather_end_time", c.weather_end),
                        "user", map("ul_type", l.ul_type, "ul_discount", l.ul_discount, "ul_decrease", l.ul_decrease));
            }
            case "Price.GetDetail": {
                Map<String, Object> p = price(f, null, null);
                p.remove("coupon_money");
                p.remove("user_level_money");
                return map("price", p);
            }
            case "Price.GetUserDetail": {
                Records.User u = user(f);
                return map("order_price", price(f, u, coupon(u, f.get("uc_id"))));
            }
            case "Price.GetTable": {
                Records.City c = city(f.get("c_id"));
                return map("price", map("cp_standard_money", c.standard, "cp_valuable_money", c.valuable,
                        "cp_weight", String.valueOf(c.cp_weight), "cp_distance", String.valueOf(c.cp_distance),
                        "cp_each_weight", c.each_weight, "cp_each_distance", c.each_distance,
                        "cp_night_start_time", String.valueOf(c.night_start),
                        "cp_night_end_time", String.valueOf(c.night_end), "cp_night_money", c.night));
            }
            case "Order.Create":
                return create(f);
            case "Order.GetUserList":
            case "Order.Search": {
                Records.User u = user(f);
                int tab = toInt(f.get("status"));
                String text = f.get("phone_or_code");
                List<Object> list = new ArrayList<>();
                for (Records.Order o : newestFirst()) {
                    if (o.u_id != u.u_id) continue;
                    if (text != null && !matches(o, text)) continue;
                    if (text == null && !inTab(o.status, tab)) continue;
                    list.add(map("o_code", o.o_code, "o_little_code", o.o_little_code, "o_get_address", o.get_address,
                            "o_get_map_address", o.get_map_address, "o_status", String.valueOf(o.status),
                            "o_give_address", giveTexts(o), "o_create_time", String.valueOf(o.create_time),
                            "o_money", o.money));
                }
                return map("order", BackendServer.page(list, f, 10));
            }
            case "Order.GetInfo":
                return info(own(f));
            case "Order.Cancel": {
                Records.Order o = own(f);
                if (o.status != 1) throw new Fail("该订单不能取消");
                o.status = 8;
                process(o, "0", "订单已取消", "");
                return map("order", "1");
            }
            case "Order.Refund": {
                Records.Order o = own(f);
                if (o.status != 2) throw new Fail("该订单不能退款");
                Records.User u = user(f);
                o.status = 10;
                u.money += o.money;
                u.refund.add(0, map("opl_paid_charge", String.valueOf(o.money), "opl_pay_type", o.pay_type,
                        "opl_pay_time", now()));
                if (o.coupon != null) o.coupon.uc_status = "1";
                process(o, "0", "订单已退款", "退款已退回余额");
                return map("refund", "1");
            }
            case "Order.GetPayInfo": {
                Records.Order o = own(f);
                return map("order", map("money", o.money, "weight", o.weight, "give_distance", o.distance));
            }
            case "Order.GetEvaluation": {
                Records.Order o = own(f);
                List<Object> labels = new ArrayList<>();
                for (String l : RATING) {
                    labels.add(map("l_name", l));
                }
                return map("order", map("u_id", String.valueOf(o.u_id), "o_code", o.o_code,
                        "o_get_address", o.get_address, "o_little_code", o.o_little_code,
                        "o_give_address", giveTexts(o), "o_get_map_address", o.get_map_address), "label", labels);
            }
            case "Order.Comment": {
                Records.Order o = own(f);
                if (o.status != 6) throw new Fail("该订单不能评价");
                o.status = 7;
                Records.Rider r = s.riders.get(o.ri_id);
                r.comments.add(0, map("score", toInt(f.get("score")), "co_content", f.get("content") == null ? "" : f.get("content"),
                        "co_create_time", now(), "l_name", f.get("name") == null ? "" : f.get("name")));
                process(o, "0", "订单已评价", "");
                return map("comment", "1");
            }
            case "User.Wallet": {
                Records.User u = user(f);
                int count = 0;
                for (Records.Coupon c : s.coupons.values()) {
                    if (c.u_id == u.u_id && c.uc_status.equals("1")) count++;
                }
                return map("money", String.valueOf(u.money), "coupon_count", String.valueOf(count));
            }
            case "Pay.Balance":
                return payBalance(f);
            case "Pay.Ali":
                user(f);
                // Fixed value: the Alipay order string is assembled locally with placeholder
                // app_id and sign fields and the given code as biz_content, whereas a real Alipay
                // app-pay order string carries the merchant's app_id and an RSA signature made
                // over its parameters.
                return map("ali", "app_id=local&biz_content=" + f.get("code") + "&method=alipay.trade.app.pay&sign=local");
            case "Pay.Wechat":
                user(f);
                // Fixed value: this WeChat Pay prepay reply has a placeholder appid and mch_id, a
                // locally made prepay_id and no sign field, whereas a real WeChat Pay unified
                // order returns a prepay_id issued by WeChat and a signed response.
                return map("wechat", map("appid", "wxlocal", "mch_id", "0000000000",
                        "nonce_str", BackendServer.secret().substring(0, 16), "prepay_id", "wx" + System.currentTimeMillis()));
            case "User.SystemDeposit": {
                user(f);
                Records.City c = Records.city(f.get("c_id"));
                if (c == null) c = Records.CITIES.get(0);
                long t = System.currentTimeMillis() / 1000;
                List<Object> list = new ArrayList<>();
                for (int[] d : c.deposits) {
                    list.add(map("d_money", String.valueOf(d[0]), "d_deposit_money", String.valueOf(d[1]),
                            "d_start_time", String.valueOf(t - 86400), "d_end_time", String.valueOf(t + 30 * 86400)));
                }
                return map("deposit", list);
            }
            case "User.GetConsumeLog":
                return map("consume", BackendServer.page(user(f).consume, f, 30));
            case "User.RechargeRecord":
                return map("recharge", BackendServer.page(user(f).recharge, f, 30));
            case "User.RefundRecord":
                return map("refund", BackendServer.page(user(f).refund, f, 30));
            case "User.GetPenalties":
                return map("penalties", BackendServer.page(user(f).penalties, f, 30));
            case "Coupon.GetUserCoupon": {
                Records.User u = user(f);
                List<Object> list = new ArrayList<>();
                for (Records.Coupon c : s.coupons.values()) {
                    if (c.u_id != u.u_id) continue;
                    list.add(map("uc_id", c.uc_id, "uc_status", c.uc_status, "ct_code", c.ct_code,
                            "ct_coupon_type", c.ct_coupon_type, "ct_money", String.valueOf(c.ct_money),
                            "ct_order_money", String.valueOf(c.ct_order_money),
                            "ct_start_time", String.valueOf(c.start), "ct_end_time", String.valueOf(c.end)));
                }
                return map("coupon", BackendServer.page(list, f, 10));
            }
            case "User.GetUseRuleUrl":
                user(f);
                return map("url", page("coupon_rule"));
            case "Qiniu.GetToken":
                return map("token", s.qiniuToken());
            default:
                throw new Fail("未知接口 " + service);
        }
    }

    private Object login(Map<String, String> f) {
        String phone = f.get("phone");
        checkCode(phone, f.get("code"));
        Records.User u = null;
        for (Records.User each : s.users.values()) {
            if (each.u_phone.equals(phone)) u = each;
        }
        List<Object> coupons = new ArrayList<>();
        if (u == null) {
            u = new Records.User();
            u.u_id = s.ids.incrementAndGet();
            u.u_phone = phone;
            u.u_secret = BackendServer.secret();
            u.c_id = f.get("c_id");
            s.users.put(u.u_id, u);
            // registration coupon: 5 yuan off any order, 30 days
            Records.Coupon c = new Records.Coupon();
            c.uc_id = String.valueOf(s.coupons.size() + 1);
            c.ct_id = "1";
            c.ct_code = "新用户专享券";
            c.ct_coupon_type = "1";
            c.u_id = u.u_id;
            c.ct_money = 500;
            c.start = System.currentTimeMillis() / 1000 - 60;
            c.end = c.start + 30 * 86400;
            c.shown = true;
            s.coupons.put(c.uc_id, c);
            coupons.add(map("ct_id", c.ct_id, "ct_start_time", String.valueOf(c.start),
                    "ct_end_time", String.valueOf(c.end), "ct_money", c.ct_money));
        }
        if (f.get("c_id") != null) u.c_id = f.get("c_id");
        Records.Level l = level(u);
        return map("user", map("u_id", String.valueOf(u.u_id), "c_id", u.c_id, "u_phone", u.u_phone,
                "u_nick_name", u.u_nick_name, "u_head_pic", "", "ul_id", l.ul_id, "u_credit", "100",
                "u_money", String.valueOf(u.money), "u_secret", u.u_secret),
                "city_coupon", new ArrayList<>(), "register_coupons", coupons);
    }

    private Object create(Map<String, String> f) {
        Records.User u = user(f);
        Records.City c = city(f.get("c_id"));
        long t = System.currentTimeMillis() / 1000;
        String appointmentType = f.get("appointment_type");
        long appointment = (long) toDouble(f.get("appointment_time"));
        if ("1".equals(appointmentType) && appointment < t - 60) throw new Fail("预约时间不正确！");
        List<Map<String, String>> give = s.gson.fromJson(f.get("give_address"),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        if (give == null || give.isEmpty() || give.size() > 5) throw new Fail("创建订单失败，请重试！");
        Records.Coupon coupon = coupon(u, f.get("uc_id"));
        Records.Order o = new Records.Order();
        o.o_code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + BackendServer.code4();
        o.o_little_code = String.valueOf(1000 + s.orders.size() + 1);
        o.u_id = u.u_id;
        o.c_id = c.c_id;
        o.type = f.get("type");
        o.appointment_type = appointmentType;
        o.appointment_time = String.valueOf(appointment);
        o.weight = toInt(f.get("weight"));
        o.distance = toDouble(f.get("distance"));
        o.give_time = f.get("give_time");
        o.goods_type = f.get("goods_type");
        o.notes = f.get("notes") == null ? "" : f.get("notes");
        o.add_money = toInt(f.get("add_money"));
        o.get_name = f.get("get_name");
        o.get_phone = f.get("get_phone");
        o.get_address = f.get("get_address");
        o.get_map_address = f.get("get_map_address");
        o.get_lat = f.get("get_latitude");
        o.get_lng = f.get("get_longtitude");
        o.get_sms = BackendServer.code4();
        o.price = price(f, u, coupon);
        o.coupon = coupon;
        o.coupon_money = ((Number) o.price.get("coupon_money")).longValue();
        o.money = ((Number) o.price.get("total")).longValue();
        o.create_time = t;
        int n = 0;
        for (Map<String, String> g : give) {
            Records.Stop stop = new Records.Stop();
            stop.oga_id = o.o_code + "-" + (++n);
            stop.oga_name = g.get("oga_name");
            stop.oga_phone = g.get("oga_phone");
            stop.oga_address = g.get("oga_address");
            stop.oga_map_address = g.get("oga_map_address");
            stop.oga_latitude = g.get("oga_latitude");
            stop.oga_longtitude = g.get("oga_longtitude");
            stop.oga_get_sms = BackendServer.code4();
            o.stops.add(stop);
        }
        s.orders.put(o.o_code, o);
        process(o, "0", "订单已提交", "请尽快完成支付");
        return map("order", map("code", o.o_code), "price", map("total", String.valueOf(o.money)));
    }

    private Object payBalance(Map<String, String> f) {
        Records.User u = user(f);
        Records.Order o = own(f);
        if (o.status != 1) throw new Fail("该订单不能支付");
        if (u.money < o.money) throw new Fail("余额不足");
        u.money -= o.money;
        o.status = 2;
        o.pay_type = "1";
        if (o.coupon != null) o.coupon.uc_status = "2";
        u.consume.add(0, map("opl_paid_charge", String.valueOf(o.money), "opl_pay_type", "1", "opl_pay_time", now()));
        process(o, "1", "订单已支付", "取件密码 " + o.get_sms + ",请在骑手取件时告知");
        for (Records.Rider r : s.riders.values()) {
            if (r.status == 8 && "1".equals(r.accept) && o.c_id.equals(r.c_id)) {
                s.pushRider(r, "新订单", "附近有新订单", o.o_code);
            }
        }
        return map("order", "1");
    }

    /** The breakdown in fen by the formula the app shows (API.md #16), with level and coupon. */
    private Map<String, Object> price(Map<String, String> f, Records.User u, Records.Coupon coupon) {
        Records.City c = city(f.get("c_id"));
        long distance = (long) Math.ceil(toDouble(f.get("distance")));
        int weight = toInt(f.get("weight"));
        long basic = "2".equals(f.get("type")) ? c.valuable : c.standard;
        long overDistance = distance > c.cp_distance ? (distance - c.cp_distance) * c.each_distance : 0;
        long overWeight = weight > c.cp_weight ? (long) (weight - c.cp_weight) * c.each_weight : 0;
        long time = (long) toDouble(f.get("appointment_time"));
        if (time == 0) time = System.currentTimeMillis() / 1000;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time * 1000);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        long night = c.night_start <= hour || hour < c.night_end ? c.night : 0;
        long weather = c.weather_start <= time && time < c.weather_end ? c.weather : 0;
        long add = toInt(f.get("add_money"));
        long sum = basic + overDistance + overWeight + night + weather + add;
        long levelMoney = 0;
        if (u != null) {
            Records.Level l = level(u);
            if (l.ul_type.equals("1")) {
                levelMoney = sum - sum * toInt(l.ul_discount) / 100;
            } else if (l.ul_type.equals("2")) {
                levelMoney = Math.min(sum, toInt(l.ul_decrease));
            }
        }
        long couponMoney = 0;
        if (coupon != null && (coupon.ct_coupon_type.equals("1") || sum - levelMoney >= coupon.ct_order_money)) {
            couponMoney = Math.min(sum - levelMoney, coupon.ct_money);
        }
        return map("distance", String.valueOf(distance), "weight", String.valueOf(weight), "basic_money", basic,
                "over_distance", overDistance, "over_weight", overWeight, "weather", weather, "night", night,
                "add_money", add, "coupon_money", couponMoney, "user_level_money", levelMoney,
                "total", sum - levelMoney - couponMoney);
    }

    private Map<String, Object> info(Records.Order o) {
        List<Object> stops = new ArrayList<>();
        for (Records.Stop st : o.stops) {
            stops.add(map("oga_name", st.oga_name, "oga_id", st.oga_id, "oga_address", st.oga_address,
                    "oga_map_address", st.oga_map_address, "oga_get_sms", st.oga_get_sms, "oga_phone", st.oga_phone));
        }
        Records.Rider r = s.riders.get(o.ri_id);
        return map("order_info", map("o_code", o.o_code, "o_little_code", o.o_little_code,
                "o_get_address", o.get_address, "o_get_map_address", o.get_map_address, "o_get_name", o.get_name,
                "o_get_sms", o.get_sms, "o_goods_type", o.goods_type, "o_notes", o.notes,
                "o_weight", String.valueOf(o.weight), "o_type", o.type, "o_premium", String.valueOf(o.add_money),
                "o_coupon_money", String.valueOf(o.coupon_money), "o_status", String.valueOf(o.status),
                "o_money", String.valueOf(o.money), "o_get_phone", o.get_phone, "o_give_address", stops,
                "o_appointment_time", o.appointment_time, "u_id", String.valueOf(o.u_id),
                "ri_id", String.valueOf(o.ri_id)),
                "rider", map("ri_longtitude", r == null ? null : r.lng, "ri_latitude", r == null ? null : r.lat),
                "order_process", o.process);
    }

    /** A timeline entry; type 3 is the rider card. */
    void process(Records.Order o, String type, String title, String content) {
        Records.Rider r = s.riders.get(o.ri_id);
        int score = 0;
        if (r != null) {
            for (Map<String, Object> c : r.comments) {
                score += (Integer) c.get("score");
            }
        }
        o.process.add(map("op_id", String.valueOf(o.process.size() + 1), "op_title", title, "op_content", content,
                "op_type", type, "op_create_time", now(), "ri_name", r == null ? "" : r.ri_name,
                "ri_phone", r == null ? "" : r.ri_phone,
                "ri_comment_score", r == null || r.comments.isEmpty() ? "5" : String.valueOf(score / r.comments.size()),
                "ri_evaluate_num", r == null ? "0" : String.valueOf(r.comments.size())));
    }

    private Map<String, Object> riderBox(Map<String, String> f) {
        double lat = toDouble(f.get("latitude"));
        double lng = toDouble(f.get("longtitude"));
        double d = 0.02;
        int num = 0;
        for (Records.Rider r : s.riders.values()) {
            if (r.lat != null && r.lng != null && Math.abs(toDouble(r.lat) - lat) < d && Math.abs(toDouble(r.lng) - lng) < d) {
                num++;
            }
        }
        return map("debug", null, "update", s.update(), "minLat", String.valueOf(lat - d), "maxLat", String.valueOf(lat + d),
                "minLng", String.valueOf(lng - d), "maxLng", String.valueOf(lng + d), "num", String.valueOf(num));
    }

    /** The level from last month's delivered orders. */
    private Records.Level level(Records.User u) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        long from = first.minusMonths(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long to = first.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int count = 0;
        for (Records.Order o : s.orders.values()) {
            if (o.u_id == u.u_id && (o.status == 6 || o.status == 7) && o.create_time >= from && o.create_time < to) {
                count++;
            }
        }
        for (Records.Level l : Records.LEVELS) {
            if (count >= l.min && count < l.max) return l;
        }
        return Records.LEVELS.get(0);
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(s.codes.get(phone))) throw new Fail("验证码错误");
    }

    private Records.User user(Map<String, String> f) {
        Records.User u = s.users.get(toInt(f.get("u_id")));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private Records.Order own(Map<String, String> f) {
        Records.Order o = f.get("code") == null ? null : s.orders.get(f.get("code"));
        if (o == null || o.u_id != toInt(f.get("u_id"))) throw new Fail("订单不存在");
        return o;
    }

    private Records.City city(String cId) {
        Records.City c = Records.city(cId);
        if (c == null) throw new Fail("该城市尚未开通");
        return c;
    }

    private Records.Coupon coupon(Records.User u, String ucId) {
        Records.Coupon c = ucId == null ? null : s.coupons.get(ucId);
        long t = System.currentTimeMillis() / 1000;
        if (c == null || c.u_id != u.u_id || !c.uc_status.equals("1") || t < c.start || t > c.end) return null;
        return c;
    }

    private String page(String path) {
        return "http://127.0.0.1:" + s.port() + "/pages/" + path;
    }

    List<Records.Order> newestFirst() {
        List<Records.Order> list = new ArrayList<>(s.orders.values());
        list.sort((a, b) -> toInt(b.o_little_code) - toInt(a.o_little_code));
        return list;
    }

    static List<String> giveTexts(Records.Order o) {
        List<String> list = new ArrayList<>();
        for (Records.Stop st : o.stops) {
            list.add(st.oga_map_address + " " + st.oga_address);
        }
        return list;
    }

    static boolean matches(Records.Order o, String text) {
        if (o.o_code.contains(text) || o.o_little_code.contains(text) || o.get_phone.contains(text)) return true;
        for (Records.Stop st : o.stops) {
            if (st.oga_phone != null && st.oga_phone.contains(text)) return true;
        }
        return false;
    }

    private static boolean inTab(int status, int tab) {
        switch (tab) {
            case 1:
                return status == 1;
            case 2:
                return status >= 2 && status <= 5;
            case 3:
                return status == 6 || status == 7;
            case 4:
                return status >= 8;
            default:
                return true;
        }
    }
}
