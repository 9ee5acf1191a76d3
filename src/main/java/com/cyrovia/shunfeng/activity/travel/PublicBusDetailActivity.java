/*
 * Shows one public bus entry passed in the "data" extra. initView puts a PublicBusFragment for it
 * into the container under the tag "bus". Clicks either open the map screen with the same entry or
 * look that fragment up by tag to switch line or start guidance. Without the extra, the activity
 * finishes at once.
 */
package com.cyrovia.shunfeng.activity.travel;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.PubBusInfo;
import com.cyrovia.shunfeng.fragment.PublicBusFragment;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;

public class PublicBusDetailActivity extends TitleActivity {

    private PubBusInfo pubBusInfo;

    @Override
    protected int setContentId() {
        return R.layout.activity_public_bus_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        pubBusInfo = (PubBusInfo) getIntent().getSerializableExtra("data");
        // A missing extra finishes the screen before any fragment is added.
        if (pubBusInfo == null) {
            finish();
        } else {
            setTitle(pubBusInfo.getName());
            PublicBusFragment publicBusFragment = PublicBusFragment.getInstance(pubBusInfo);
            publicBusFragment.setUserVisibleHint(true);
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at
            // the cost of losing this change if the activity is restored from that saved state.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, publicBusFragment, "bus").commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.fl_map, R.id.fl_change, R.id.fl_guide})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_map:
                ActivityUtil.create(this).go(PublicBusMapActivity.class).put("data", pubBusInfo).start();
                break;
            case R.id.fl_change:
                // The tag lookup returns whatever fragment is registered as "bus"; the null,
                // detached and type checks make the click do nothing when it is absent.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("bus");
                if (fragment != null && !fragment.isDetached()) {
                    if (fragment instanceof PublicBusFragment)
                        ((PublicBusFragment) fragment).changeLine();
                }
                break;
            case R.id.fl_guide:
                fragment = getSupportFragmentManager().findFragmentByTag("bus");
                if (fragment != null && !fragment.isDetached()) {
                    if (fragment instanceof PublicBusFragment)
                        ((PublicBusFragment) fragment).guide();
                }
                break;
            default:
                break;
        }
    }
}
