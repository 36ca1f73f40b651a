/*
 * Adapts a list of drawables to a ViewPager, one image page per drawable, each stretched to fill
 * the page and sharing one click listener. The adapter copies the list at construction, so later
 * changes to the caller's list do not change the page count. Pages are added to the container
 * given, and removed from the pager held by the adapter. Returning POSITION_NONE makes
 * notifyDataSetChanged rebuild every page.
 */
package kr.co.sysavan.mouk1.en_base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class SSBannerViewAdapter extends PagerAdapter {
	ArrayList<Drawable>	drawables = null;
	ViewPager			pager = null;
	Context				context = null;
	View.OnClickListener clickListener = null;

	public SSBannerViewAdapter(Context ctx, ViewPager pager, ArrayList<Drawable> drawables) {
		this.context = ctx;
		this.pager = pager;
		this.drawables = new ArrayList<Drawable>(drawables);
	}

	/**
	 * Applies only to pages created after this call; pages already created keep the listener they
	 * were given.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removes the page from the stored pager, not from the container argument.
		pager.removeView((View)object);
	}

	@Override
	public int getCount() {
		return drawables.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(drawables.get(position));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(imageView);

		imageView.setOnClickListener(clickListener);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its ImageView itself.
		return view.equals(object);
	}
}
