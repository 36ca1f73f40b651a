/*
 * Builds a today's-discount popup from configuration values and leaves it hidden until
 * showDiscount is called. The constructor reads the sale ratio, event package id and original
 * price, and finds the matching store item for the current price. It inflates the popup into the
 * container and places each child through mainmenu's layout helpers, then fills the texts and
 * wires the buy and close listeners. If any config value is missing it returns early and
 * discountView stays null, so showDiscount and hideAndClearPushes must not be called then.
 */
package kr.co.sysavan.mouk1.en_base.store;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.DataControll.Album;
import kr.co.sysavan.mouk1.en_base.DataControll.ConfigMap;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.Mainmenu;
import kr.co.sysavan.mouk1.en_base.ResourceIds;
import kr.co.sysavan.sspatcher.Log2;

public class TodayDiscountInflater {
    RelativeLayout container = null;
    Application app = null;
    RelativeLayout discountView = null;

    public TodayDiscountInflater(Application app, RelativeLayout container, View.OnClickListener buyListener, View.OnClickListener closeListener, Mainmenu mainmenu) {
        setApplication(app);
        setContainer(container);
        String itemPrice = null;
        String originPrice = null;

        ConfigMap cMap = DataManager.getInstance().configManager;
        // -1 and null are the defaults that mark a value as absent.
        int saleRatio = cMap.getIntOrDefault("event_saleratio", -1);
        int eventPackageId = cMap.getIntOrDefault("eventpkgid", -1);
        originPrice = cMap.getStringOrDefault("totalprice", null);

        // All three values are required; the popup is not built otherwise.
        if (saleRatio < 0 || eventPackageId < 0 || originPrice == null)
            return;

        ArrayList<Album.AlbumItem> items = DataManager.getInstance().getStoreItems();
        Album.AlbumItem eventItem = null;
        for (Album.AlbumItem item : items) {
            // Takes the first item with the event id whose state is not 2.
            if (item.bookId == eventPackageId && item.state != 2) {
                eventItem = item;
                break;
            }
        }

        // With no matching item, tv_price keeps its layout text.
        if (eventItem != null)
            itemPrice = eventItem.price;

        // event 모든 텍스트 정보가 있을때만 뷰를 사용한다
        discountView = (RelativeLayout) ((LayoutInflater) this.app.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.Layout.today_discount, container, false);
        this.container.addView(discountView);
        // The empty listener consumes taps on the popup's background.
        discountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 아래 뷰로 터치가 전달되지 않게 막는다
            }
        });

        ViewGroup.LayoutParams newParams;

        // Sizes and positions below are in design units that mainmenu scales to the screen.
        newParams = mainmenu.createCenteredParams(960, 640);
        discountView.findViewById(ResourceIds.Id.event_popup).setLayoutParams(newParams);

//      닫기버튼
        newParams = mainmenu.createTopLeftBoxParams(75, 75, 805, 35);
        discountView.findViewById(ResourceIds.Id.btn_close).setLayoutParams(newParams);

//      구매버튼
        newParams = mainmenu.createTopLeftBoxParams(200, 105, 635, 295);
        discountView.findViewById(ResourceIds.Id.btn_buy).setLayoutParams(newParams);

        TextView tv_originprice = (TextView) discountView.findViewById(ResourceIds.Id.tv_originalprice);
        newParams = mainmenu.createTopLeftBoxParams(110, 26, 694, 140);
        tv_originprice.setLayoutParams(newParams);
        // Text sizes are design pixels times getScaleX(), set in raw px: 20 at scale 1.5 gives 30
        // px.
        tv_originprice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * mainmenu.getScaleX());
        tv_originprice.setTextColor(Color.WHITE);
        tv_originprice.setTypeface(Typeface.DEFAULT_BOLD);

        tv_originprice.setText(originPrice);

        TextView tv_price = (TextView) discountView.findViewById(ResourceIds.Id.tv_price);
        newParams = mainmenu.createTopLeftBoxParams(180, 40, 673, 178);
        tv_price.setLayoutParams(newParams);
        // Uses the same scaling as the original price; 31 at scale 1.5 gives 46.5 px.
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31 * mainmenu.getScaleX());
        tv_price.setTextColor(Color.BLACK);
        tv_price.setTypeface(Typeface.DEFAULT_BOLD);

        if (itemPrice != null)
            tv_price.setText(itemPrice);

        TextView tv_saleratio = (TextView) discountView.findViewById(ResourceIds.Id.tv_saleratio);
        newParams = mainmenu.createTopLeftBoxParams(80, 40, 701, 249);
        tv_saleratio.setLayoutParams(newParams);
        tv_saleratio.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * mainmenu.getScaleX());
        tv_saleratio.setTextColor(Color.WHITE);
        tv_saleratio.setTypeface(Typeface.DEFAULT_BOLD);

        // The percent sign is passed as an argument, so it needs no escaping: 30 gives "30%".
        tv_saleratio.setText(String.format("%d%s", saleRatio, "%"));

        discountView.findViewById(ResourceIds.Id.btn_buy).setOnClickListener(buyListener);
        discountView.findViewById(ResourceIds.Id.btn_close).setOnClickListener(closeListener);
        // Stays hidden until showDiscount.
        discountView.setVisibility(View.INVISIBLE);
    }

    public void showDiscount() {
        discountView.setVisibility(View.VISIBLE);
    }

    public void setApplication(Application app) {
        this.app = app;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    /**
     * Hides the popup and resets the stored times of two local pushes, ids LOCAL_PUSH_BASE_ID and
     * LOCAL_PUSH_BASE_ID + 1. A time already in the past is rewritten to -1, while a future time
     * is kept. A missing pref reads as -1, which is below now, so it is rewritten as -1.
     */
    public void hideAndClearPushes() {
        discountView.setVisibility(View.INVISIBLE);
        for (int i = 0; i < 2; ++i) {
            long eventTime = AppInitializer.getPref("LocalPush" + (DataManager.LOCAL_PUSH_BASE_ID + i), -1L);
            long nowTime = System.currentTimeMillis();
            if (nowTime > eventTime) {
                Log2.info("TodayDiscountInflater remove", "LocalPush" + (DataManager.LOCAL_PUSH_BASE_ID + i) + " : " + eventTime + " : " + nowTime);
                AppInitializer.putValue("LocalPush" + (DataManager.LOCAL_PUSH_BASE_ID + i), -1l);
            }
        }
    }
}
