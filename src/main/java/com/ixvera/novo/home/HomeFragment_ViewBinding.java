/*
 * Binds HomeFragment's annotated view fields and click handlers to the views of an inflated
 * layout, and later undoes that binding. The constructor looks up each view by id, casts it to the
 * field's type and assigns it into the fragment. Clickable views are also kept in private fields
 * so unbind can later detach their listeners. Each click listener is debounced and forwards to the
 * matching fragment method. unbind may run only once; afterwards the fragment's bound fields are
 * null.
 */
package com.ixvera.novo.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.novo.home.widget.ArcProcess;
import com.wang.avi.AVLoadingIndicatorView;
import com.zyp.cardview.YcCardView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private HomeFragment target;

    /**
     * Clickable views are kept only so unbind can clear their listeners; each is assigned once in
     * the constructor.
     */
    private View view856;

    private View view2899;

    private View view9f0;

    private View view306;

    private View viewa6c;

    private View view3c9;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.llHomeTopBar = Utils.findRequiredViewAsType(source, R.id.ll_home_top_bar, "field 'llHomeTopBar'", LinearLayout.class);
        target.llHomeTop = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'llHomeTop'", LinearLayout.class);
        target.cardHomeDevice = Utils.findRequiredViewAsType(source, R.id.card_home_device, "field 'cardHomeDevice'", YcCardView.class);
        target.llHomeDevice = Utils.findRequiredViewAsType(source, R.id.ll_home_device, "field 'llHomeDevice'", LinearLayout.class);
        target.viewMoreDevice = Utils.findRequiredViewAsType(source, R.id.view_more_device, "field 'viewMoreDevice'", ViewStub.class);
        // A view that is both a field and a click target is looked up once, cast into the field
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_device_select, "field 'ivDeviceSelect' and method 'onSelectViewClicked'");
        target.ivDeviceSelect = Utils.castView(view, R.id.iv_device_select, "field 'ivDeviceSelect'", ImageView.class);
        view856 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap reaches onSelectViewClicked once instead of opening and at once
        // closing the drop-down.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectViewClicked();
            }
        });
        target.ivConnectStatus = Utils.findRequiredViewAsType(source, R.id.iv_connect_status, "field 'ivConnectStatus'", ImageView.class);
        target.ivConnectAnim = Utils.findRequiredViewAsType(source, R.id.iv_connect_anim, "field 'ivConnectAnim'", ImageView.class);
        target.ivBlueConnectStatus = Utils.findRequiredViewAsType(source, R.id.iv_home_connect_status, "field 'ivBlueConnectStatus'", ImageView.class);
        target.processElectricity = Utils.findRequiredViewAsType(source, R.id.process_electricity, "field 'processElectricity'", ArcProcess.class);
        view = Utils.findRequiredView(source, R.id.rl_device_connected, "field 'rlDeviceConnected' and method 'onConnectedViewClicked'");
        target.rlDeviceConnected = Utils.castView(view, R.id.rl_device_connected, "field 'rlDeviceConnected'", RelativeLayout.class);
        view2899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectedViewClicked();
            }
        });
        target.llDeviceUnconnect = Utils.findRequiredViewAsType(source, R.id.ll_device_unconnect, "field 'llDeviceUnconnect'", LinearLayout.class);
        target.rlDeviceUnconnect = Utils.findRequiredViewAsType(source, R.id.rl_device_unconnect, "field 'rlDeviceUnconnect'", RelativeLayout.class);
        target.llDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
        // tv_device_add and iv_add_device both lead to onAddViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_device_add, "field 'tvDeviceAdd' and method 'onAddViewClicked'");
        target.tvDeviceAdd = Utils.castView(view, R.id.tv_device_add, "field 'tvDeviceAdd'", TextView.class);
        view9f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddViewClicked();
            }
        });
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tvDeviceMac'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_connect_device, "field 'tvConnectDevice' and method 'onViewClicked'");
        target.tvConnectDevice = Utils.castView(view, R.id.tv_connect_device, "field 'tvConnectDevice'", TextView.class);
        view306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvHomeConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_home_connect_status, "field 'tvHomeConnectStatus'", TextView.class);
        target.connectLoading = Utils.findRequiredViewAsType(source, R.id.connect_loading, "field 'connectLoading'", AVLoadingIndicatorView.class);
        // This view has no fragment field; it is kept only in viewa6c so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.iv_add_device, "method 'onAddViewClicked'");
        viewa6c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.blue_click_view, "method 'onBlueViewClicked'");
        view3c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlueViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second call throws, because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop these views; fragment code touching them
        // after unbind would meet null. mDeviceAll, cardSelectDevice and rcvDeviceSelect are set
        // by the fragment itself and are not cleared here.
        target.llHomeTopBar = null;
        target.llHomeTop = null;
        target.cardHomeDevice = null;
        target.llHomeDevice = null;
        target.viewMoreDevice = null;
        target.ivDeviceSelect = null;
        target.ivConnectStatus = null;
        target.ivConnectAnim = null;
        target.ivBlueConnectStatus = null;
        target.processElectricity = null;
        target.rlDeviceConnected = null;
        target.llDeviceUnconnect = null;
        target.rlDeviceUnconnect = null;
        target.llDeviceInfo = null;
        target.tvDeviceAdd = null;
        target.tvDeviceName = null;
        target.tvDeviceMac = null;
        target.tvConnectDevice = null;
        target.tvHomeConnectStatus = null;
        target.connectLoading = null;

        // Removing the listeners stops clicks reaching the fragment after unbind.
        view856.setOnClickListener(null);
        view856 = null;
        view2899.setOnClickListener(null);
        view2899 = null;
        view9f0.setOnClickListener(null);
        view9f0 = null;
        view306.setOnClickListener(null);
        view306 = null;
        viewa6c.setOnClickListener(null);
        viewa6c = null;
        view3c9.setOnClickListener(null);
        view3c9 = null;
    }
}
