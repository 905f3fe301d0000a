/*
 * Base for screens that share one startup order: play the slide transition, inflate the subclass's
 * layout, bind its annotated views, create its presenters, then let it fill its views.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.valvanor.BoltDelivery.R;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        // Presenters are created before initView, so initView can already send requests through
        // them.
        onInitPresenters();
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public abstract int getContentViewId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void onInitPresenters();
}
