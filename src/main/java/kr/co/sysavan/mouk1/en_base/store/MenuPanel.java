/*
 * Holds the Application, a RelativeLayout and the owning Moviemenu, and offers empty onShow,
 * onHide, onPause and onDestroy hooks that a subclass can override.
 */
package kr.co.sysavan.mouk1.en_base.store;

import android.app.Application;
import android.widget.RelativeLayout;

import kr.co.sysavan.mouk1.en_base.Moviemenu;

public class MenuPanel {
    /**
     * Written by setMenu and returned by getActivity; it holds the Moviemenu passed to the
     * constructor.
     */
    Moviemenu activity = null;
    RelativeLayout layout = null;
    Application application = null;

    public MenuPanel(Application application, RelativeLayout layout, Moviemenu menu) {
        setApplication(application);
        setLayout(layout);
        setMenu(menu);
    }

    public Moviemenu getActivity() {
        return activity;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public void setMenu(Moviemenu menu) {
        this.activity = menu;
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }
}
