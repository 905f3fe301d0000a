/*
 * The rider-side services of the backend stand-in (a small in-memory stand-in for the delivery
 * platform's API server, which can't be had): login, certification steps, position and order
 * kinds, grabbing, pickup and delivery by the codes the server issued, income and withdrawals.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Fail;
import static backend.BackendServer.map;
import static backend.BackendServer.now;
import static backend.BackendServer.toDouble;
import static backend.BackendServer.toInt;

class RiderServices {

    // the distance (metres) within which the app lets a code be typed at a stop
    private static final long SMS_DISTANCE = 500;

    private static final String[][] STUDY = {
            {"接单须知", "接单后请尽快联系寄件人,按约定时间到达取件地点。"},
            {"取件", "取件时请向寄件人索取取件密码,核对物品后在应用中输入。"},
            {"送达", "送达时请向收件人索取收件密码,输入后完成该收件地址的配送。"},
            {"安全", "请遵守交通规则,注意行车安全。"}};
    private static final String[][] TEST = {
            {"取件时应向谁索取取件密码?", "option&:寄件人&,answer&:1;option&:收件人&,answer&:0;option&:平台客服&,answer&:0"},
            {"送达时应输入什么?", "option&:取件密码&,answer&:0;option&:收件人的收件密码&,answer&:1"},
            {"遇到红灯应该怎么做?", "option&:停车等待&,answer&:1;option&:加速通过&,answer&:0"}};
    private static final Object[][] TOOLS = {
            {1, "自行车", 1, 1}, {2, "电动车", 1, 1}, {3, "摩托车", 2, 1}, {4, "汽车", 2, 2}};

    private final BackendServer s;

    RiderServices(BackendServer s) {
        this.s = s;
    }

    Object handle(String service, Map<String, String> f) {
        switch (service) {
            case "Rider.Login":
                return login(f);
            case "Rider.CheckPhone":
                rider(f);
                checkCode(f.get("phone"), f.get("code"));
                return map("phone", 1);
            case "Rider.ChangePhone": {
                Records.Rider r = rider(f);
                checkCode(f.get("phone"), f.get("code"));
                for (Records.User u : s.users.values()) {
                    if (u.u_phone.equals(r.ri_phone)) u.u_phone = f.get("phone");
                }
                r.ri_phone = f.get("phone");
                return map("phone", 1);
            }
            case "Rider.Suggestion":
                rider(f);
                s.feedback.add(f);
                return map("suggestion", s.feedback.size());
            case "Rider.NormalProblem":
                return map("url", "http://127.0.0.1:" + s.port() + "/pages/problem");
            case "Rider.GetStatus":
                return map("status", rider(f).status);
            case "Rider.SubmitInfo": {
                Records.Rider r = rider(f);
                if (r.status != 1) throw new Fail("资料已提交");
                r.info = f;
                r.ri_name = f.get("name");
                r.identity_code = f.get("identity_code");
                r.verify_time = now();
                r.status = 3;
                return map("rider", 1);
            }
            case "Rider.Verify":
                return map("rider", map("ri_verify_time", rider(f).verify_time),
                        "verify", map("sc_content", "报名成功,资料审核中,审核结果将通过消息通知您。"));
            case "Rider.VerifyRefuse": {
                Records.Rider r = rider(f);
                return map("rider", map("refuse_verify_time", r.refuse_time, "refuse_verify_content", r.refuse_content));
            }
            case "Rider.Study": {
                rider(f);
                List<Object> list = new ArrayList<>();
                for (String[] st : STUDY) {
                    list.add(map("rs_title", st[0], "rs_content", st[1]));
                }
                return map("study", list);
            }
            case "Rider.FinishStudy": {
                Records.Rider r = rider(f);
                if (r.status != 4 && r.status != 5) throw new Fail("当前不能完成学习");
                r.status = 7;
                return map("study", 1);
            }
            case "Rider.Test": {
                rider(f);
                List<Object> list = new ArrayList<>();
                for (String[] t : TEST) {
                    list.add(map("rt_question", t[0], "rt_pick", t[1]));
                }
                return map("test", list);
            }
            case "Rider.FinishTest": {
                Records.Rider r = rider(f);
                if (r.status != 7) throw new Fail("当前不能完成考试");
                r.status = 8;
                return map("test", 1);
            }
            case "Rider.GetSystemTool": {
                rider(f);
                List<Object> list = new ArrayList<>();
                for (Object[] t : TOOLS) {
                    list.add(map("st_id", t[0], "st_name", t[1], "st_is_validate", t[2], "st_is_valuable", t[3]));
                }
                return map("tool", list);
            }
            case "Rider.GetToolMessage":
                rider(f);
                return map("message", "使用汽车配送需提交行驶证和驾驶证,审核通过后可接尊贵单。");
            case "Rider.SubmitTool": {
                Records.Rider r = rider(f);
                r.st_id = f.get("st_id");
                r.run_card = f.get("run_card");
                r.drive_card = f.get("drive_card");
                return map("tool", "1");
            }
            case "Rider.GetScore":
                return map("ri_credit_score", score(rider(f)));
            case "Rider.Comment": {
                Records.Rider r = rider(f);
                int type = toInt(f.get("type"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : r.comments) {
                    if ((Integer) c.get("score") == type) {
                        list.add(map("co_content", c.get("co_content"), "co_create_time", c.get("co_create_time"),
                                "l_name", c.get("l_name")));
                    }
                }
                return map("score", score(r), "comment", BackendServer.page(list, f, 10));
            }
            case "Rider.GetInstructionsUrl":
                rider(f);
                return map("url", "http://127.0.0.1:" + s.port() + "/pages/credit_rule");
            case "Rider.InviteRider":
                return map("rider", map("sc_content", "http://127.0.0.1:" + s.port() + "/pages/invite/rider?ri_id=" + rider(f).ri_id));
            case "Rider.InviteUser":
                return map("user", map("sc_content", "http://127.0.0.1:" + s.port() + "/pages/invite/user?ri_id=" + rider(f).ri_id));
            case "Rider.Index": {
                Records.Rider r = rider(f);
                List<Object> list = new ArrayList<>();
                for (Records.Order o : s.userServices.newestFirst()) {
                    if (o.ri_id == r.ri_id && o.status >= 3 && o.status <= 5) {
                        list.add(map("o_code", o.o_code, "o_status", o.status, "o_type", toInt(o.type),
                                "o_money", String.valueOf(o.money), "o_coupon_money", String.valueOf(o.coupon_money),
                                "o_goods_type", o.goods_type, "o_appointment_time", o.appointment_time));
                    }
                }
                return map("debug", null, "update", s.update(), "rider", map("status", String.valueOf(r.status),
                        "money", r.money, "completion_num", String.valueOf(r.completion), "accept_order", r.accept,
                        "is_appointment_order", r.appointment, "is_immediately_order", r.immediately), "order", list);
            }
            case "Rider.UpdatePosition": {
                Records.Rider r = rider(f);
                r.lat = f.get("latitude");
                r.lng = f.get("longtitude");
                if (Records.city(f.get("c_id")) != null) r.c_id = f.get("c_id");
                return map("position", 1);
            }
            case "Rider.EditGrabStatus": {
                Records.Rider r = rider(f);
                boolean changed = !f.get("accept").equals(r.accept);
                r.accept = f.get("accept");
                return map("rider", changed ? "1" : "0");
            }
            case "Rider.EditImmediatelyOrder": {
                Records.Rider r = rider(f);
                r.immediately = "1".equals(r.immediately) ? "2" : "1";
                return map("rider", "1");
            }
            case "Rider.EditAppointmentOrder": {
                Records.Rider r = rider(f);
                r.appointment = "1".equals(r.appointment) ? "2" : "1";
                return map("rider", "1");
            }
            case "RiderOrder.WaitList": {
                Records.Rider r = rider(f);
                List<Object> list = new ArrayList<>();
                for (Records.Order o : s.userServices.newestFirst()) {
                    if (o.status != 2 || o.ri_id != 0 || !o.c_id.equals(f.get("c_id"))) continue;
                    if ("1".equals(o.appointment_type) ? !"1".equals(r.appointment) : !"1".equals(r.immediately)) continue;
                    list.add(map("o_code", o.o_code, "o_type", o.type, "o_appointment_type", o.appointment_type,
                            "o_get_latitude", toDouble(o.get_lat), "o_get_longtitude", toDouble(o.get_lng),
                            "o_get_map_address", o.get_map_address, "o_give_address", UserServices.giveTexts(o),
                            "o_give_distance", String.valueOf(o.distance), "o_goods_type", o.goods_type,
                            "o_notes", o.notes, "o_money", o.money, "o_coupon_money", o.coupon_money,
                            "o_appointment_time", o.appointment_time));
                }
                return map("order", BackendServer.page(list, f, 10));
            }
            case "RiderOrder.RiderGrab": {
                Records.Rider r = rider(f);
                if (r.status != 8) throw new Fail("您还未通过认证");
                Records.Order o = order(f);
                if (o.status != 2 || o.ri_id != 0) throw new Fail("此单被抢", map("order", "0"));
                o.ri_id = r.ri_id;
                o.status = 4;
                o.get_distance = f.get("get_distance");
                s.userServices.process(o, "3", "骑手已接单", "骑手正在赶往取件地点");
                s.pushUser(o.u_id, "骑手已接单", "您的订单 " + o.o_little_code + " 已被骑手接单", o.o_code);
                return map("order", "1");
            }
            case "RiderOrder.NotGrabDetails": {
                rider(f);
                Records.Order o = order(f);
                if (o.status != 2 || o.ri_id != 0) throw new Fail("此单被抢");
                return details(o);
            }
            case "RiderOrder.OrderDetails": {
                Records.Rider r = rider(f);
                Records.Order o = f.get("code") == null ? null : s.orders.get(f.get("code"));
                if (f.get("code") == null) {
                    for (Records.Order each : s.userServices.newestFirst()) {
                        if (each.ri_id == r.ri_id && each.status >= 3 && each.status <= 5) o = each;
                    }
                }
                if (o == null || o.ri_id != r.ri_id) throw new Fail("订单不存在");
                return details(o);
            }
            case "RiderOrder.AgainGetSMS":
            case "RiderOrder.AgainGiveSMSCode":
                held(f);
                return map("code", "1");
            case "RiderOrder.VerifyGetSMS": {
                Records.Order o = held(f);
                if (o.status != 4) throw new Fail("该订单已取件");
                if (!o.get_sms.equals(f.get("sms_code"))) throw new Fail("取件密码错误");
                o.status = 5;
                o.get_time = now();
                s.userServices.process(o, "2", "骑手已取件", "取件密码验证通过,配送中");
                s.pushUser(o.u_id, "配送中", "您的订单 " + o.o_little_code + " 骑手已取件", o.o_code);
                return map("order", "1");
            }
            case "RiderOrder.VerifyGiveSMS": {
                Records.Rider r = rider(f);
                Records.Order o = held(f);
                if (o.status != 5) throw new Fail("请先取件");
                Records.Stop stop = null;
                for (Records.Stop st : o.stops) {
                    if (st.oga_id.equals(f.get("id"))) stop = st;
                }
                if (stop == null || !stop.oga_get_sms.equals(f.get("sms_code"))) throw new Fail("收件密码错误");
                stop.oga_status = "2";
                s.userServices.process(o, "2", "已送达 " + stop.oga_map_address, "收件人 " + stop.oga_name + " 已签收");
                boolean finish = true;
                for (Records.Stop st : o.stops) {
                    if (!st.oga_status.equals("2")) finish = false;
                }
                if (finish) {
                    o.status = 6;
                    r.completion++;
                    long income = o.money + o.coupon_money;
                    r.money += income;
                    r.moneyLog.add(0, map("rml_id", String.valueOf(r.moneyLog.size() + 1), "rml_type", "1",
                            "rml_status", "2", "rml_money", income, "rml_create_time", now(),
                            "rml_notes", "订单收入", "o_code", o.o_code));
                    s.userServices.process(o, "1", "订单已完成", "感谢使用,请对骑手进行评价");
                    s.pushUser(o.u_id, "订单已送达", "您的订单 " + o.o_little_code + " 已送达", o.o_code);
                }
                return map("order", "1", "finish", finish ? "1" : "0");
            }
            case "RiderOrder.CallGetPhone":
                held(f);
                return map("order", "1");
            case "RiderOrder.OrderList":
            case "RiderOrder.Search": {
                Records.Rider r = rider(f);
                int tab = toInt(f.get("status"));
                String text = f.get("phone_or_code");
                List<Object> list = new ArrayList<>();
                for (Records.Order o : s.userServices.newestFirst()) {
                    if (o.ri_id != r.ri_id) continue;
                    if (text != null && !UserServices.matches(o, text)) continue;
                    if (tab == 1 && o.status != 3 && o.status != 4 || tab == 2 && o.status != 5
                            || tab == 3 && o.status != 6 && o.status != 7) continue;
                    list.add(map("o_code", o.o_code, "o_status", String.valueOf(o.status),
                            "o_create_time", String.valueOf(o.create_time), "o_little_code", o.o_little_code,
                            "o_get_map_address", o.get_map_address, "o_get_address", o.get_address,
                            "o_give_address", UserServices.giveTexts(o)));
                }
                return map("order", BackendServer.page(list, f, 10));
            }
            case "RiderOrder.GetPriceDetail": {
                Map<String, Object> p = new java.util.LinkedHashMap<>(held(f).price);
                p.put("give_distance", p.remove("distance"));
                return map("price", p);
            }
            case "Rider.Wallet": {
                Records.Rider r = rider(f);
                return map("rider", map("money", r.money, "freeza_money", r.freeze, "punish_money", r.punish,
                        "reward_money", r.reward, "is_alipay", r.account == null ? "2" : "1"));
            }
            case "Rider.GetAliPayInfo":
                return map("rider", map("account", rider(f).account));
            case "Rider.EditAliPayInfo": {
                Records.Rider r = rider(f);
                boolean changed = !f.get("account").equals(r.account) || !f.get("name").equals(r.accountName);
                r.account = f.get("account");
                r.accountName = f.get("name");
                return map("ali", changed ? "1" : "0");
            }
            case "Rider.WithdrawDeposit": {
                Records.Rider r = rider(f);
                long money = (long) toDouble(f.get("money"));
                if (r.account == null) throw new Fail("请先绑定支付宝账号");
                if (money <= 0 || money > r.money - r.freeze) throw new Fail("可提现余额不足");
                r.freeze += money;
                r.moneyLog.add(0, map("rml_id", String.valueOf(r.moneyLog.size() + 1), "rml_type", "2",
                        "rml_status", "1", "rml_money", money, "rml_create_time", now(),
                        "rml_notes", "提现到支付宝 " + r.account, "o_code", ""));
                return map("deposit", "1");
            }
            case "Rider.MoneyLog": {
                Records.Rider r = rider(f);
                long from = f.containsKey("start_time") ? (long) toDouble(f.get("start_time")) : 0;
                long to = f.containsKey("end_time") ? (long) toDouble(f.get("end_time")) : Long.MAX_VALUE;
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> m : r.moneyLog) {
                    long t = Long.parseLong((String) m.get("rml_create_time"));
                    if (t < from || t > to) continue;
                    list.add(map("rml_id", m.get("rml_id"), "rml_type", m.get("rml_type"), "rml_status", m.get("rml_status"),
                            "rml_money", m.get("rml_money"), "rml_create_time", m.get("rml_create_time")));
                }
                return map("money_log", BackendServer.page(list, f, 20));
            }
            case "Rider.MoneyLogDetail": {
                Records.Rider r = rider(f);
                for (Map<String, Object> m : r.moneyLog) {
                    if (m.get("rml_id").equals(f.get("rml_id"))) {
                        return map("money_detail", map("o_code", m.get("o_code"), "rml_money", m.get("rml_money"),
                                "rml_type", m.get("rml_type"), "rml_create_time", m.get("rml_create_time"),
                                "rml_notes", m.get("rml_notes")));
                    }
                }
                throw new Fail("记录不存在");
            }
            default:
                throw new Fail("未知接口 " + service);
        }
    }

    private Object login(Map<String, String> f) {
        String phone = f.get("phone");
        if (f.containsKey("code")) checkCode(phone, f.get("code"));
        Records.Rider r = null;
        for (Records.Rider each : s.riders.values()) {
            if (each.ri_phone.equals(phone)) r = each;
        }
        if (r == null) {
            // the user side switches to rider without a code: only for a phone a user logged in with
            if (!f.containsKey("code")) {
                boolean known = false;
                for (Records.User u : s.users.values()) {
                    if (u.u_phone.equals(phone)) known = true;
                }
                if (!known) throw new Fail("验证码错误");
            }
            r = new Records.Rider();
            r.ri_id = s.ids.incrementAndGet();
            r.ri_phone = phone;
            r.ri_secret = BackendServer.secret();
            s.riders.put(r.ri_id, r);
        }
        if (Records.city(f.get("c_id")) != null) r.c_id = f.get("c_id");
        if (f.get("latitude") != null) {
            r.lat = f.get("latitude");
            r.lng = f.get("longtitude");
        }
        return map("rider", map("ri_id", String.valueOf(r.ri_id), "ri_name", r.ri_name, "ri_phone", r.ri_phone,
                "ri_head_pic", "", "c_id", r.c_id, "ri_status", String.valueOf(r.status), "ri_start_stop_time", "0",
                "ri_end_stop_time", "0", "ri_stop_content", "", "ri_secret", r.ri_secret));
    }

    private Object details(Records.Order o) {
        List<Object> stops = new ArrayList<>();
        for (Records.Stop st : o.stops) {
            stops.add(map("oga_id", st.oga_id, "oga_latitude", st.oga_latitude, "oga_longtitude", st.oga_longtitude,
                    "oga_map_address", st.oga_map_address, "oga_address", st.oga_address, "oga_name", st.oga_name,
                    "oga_phone", st.oga_phone, "oga_status", st.oga_status));
        }
        return map("order", map("o_code", o.o_code, "o_little_code", o.o_little_code,
                "o_appointment_time", o.appointment_time, "o_appointment_type", toInt(o.appointment_type),
                "o_type", toInt(o.type), "o_money", o.money, "o_coupon_money", o.coupon_money,
                "o_weight", String.valueOf(o.weight), "o_goods_type", o.goods_type, "o_notes", o.notes,
                "o_get_latitude", o.get_lat, "o_get_longtitude", o.get_lng, "o_get_map_address", o.get_map_address,
                "o_get_address", o.get_address, "o_get_name", o.get_name, "o_get_phone", o.get_phone,
                "o_get_time", o.get_time, "o_give_address", stops),
                "verify", map("sms_distance", SMS_DISTANCE));
    }

    private String score(Records.Rider r) {
        if (r.comments.isEmpty()) return "100";
        int sum = 0;
        for (Map<String, Object> c : r.comments) {
            sum += (Integer) c.get("score");
        }
        return String.valueOf(sum * 20 / r.comments.size());
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(s.codes.get(phone))) throw new Fail("验证码错误");
    }

    private Records.Rider rider(Map<String, String> f) {
        Records.Rider r = s.riders.get(toInt(f.get("ri_id")));
        if (r == null) throw new Fail("骑手不存在");
        return r;
    }

    private Records.Order order(Map<String, String> f) {
        Records.Order o = f.get("code") == null ? null : s.orders.get(f.get("code"));
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    /** An order the requesting rider holds. */
    private Records.Order held(Map<String, String> f) {
        Records.Order o = order(f);
        if (o.ri_id != toInt(f.get("ri_id"))) throw new Fail("订单不存在");
        return o;
    }
}
