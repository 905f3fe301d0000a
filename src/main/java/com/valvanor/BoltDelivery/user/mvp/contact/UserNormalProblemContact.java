/*
 * Contracts for problem lists. The user path takes user_id, type and uuid, and the rider path
 * takes a sorted map. Both emit a UserNormalProblemBean, and each path has its own view callback.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserNormalProblemBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * 常见问题
 */

public class UserNormalProblemContact {

    public interface IUserNormalProblemModel {
        Observable<UserNormalProblemBean> getUserProblem(String user_id, String type, String uuid);
        Observable<UserNormalProblemBean> getRiderProblem(TreeMap<String, String> tree);
    }

    public interface IUserNormalProblemView extends IBaseView {
        void initUserProblem(UserNormalProblemBean problemBean);
        /**
         * Has the same bean type as initUserProblem, so the view tells the two paths apart only by
         * which callback runs.
         */
        void initRiderProblem(UserNormalProblemBean problemBean);
    }

    public interface IUserNormalProblemPresenter extends IBasePresenter {
        void getUserProblem(String user_id, String type, String uuid);
        void getRiderProblem(TreeMap<String, String> tree);
    }
}
