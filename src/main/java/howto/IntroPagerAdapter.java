/*
 * Builds each guide page on demand as a TextView holding one step string, and removes it when the
 * pager releases it.
 */
package howto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.guide.HowtoDownloadActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

/**
 * The how-to guide's pages: one per step of R.array.howto_steps.
 */
public class IntroPagerAdapter extends PagerAdapter {

    public HowtoDownloadActivity activity;
    public String[] steps;

    public IntroPagerAdapter(HowtoDownloadActivity activity) {
        this.activity = activity;
        steps = activity.getResources().getStringArray(R.array.howto_steps);
    }

    @Override
    public int getCount() {
        return steps.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root of the howto_page layout must be a TextView for this cast to work.
        TextView page = (TextView) LayoutInflater.from(activity).inflate(R.layout.howto_page, container, false);
        page.setText(steps[position]);
        // The adapter must add the page to the container itself, because the pager does not do it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
