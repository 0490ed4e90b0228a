/*
 * Supplies a three-page pager, pairing each position with a newly built fragment and a tab title;
 * getItem and getPageTitle use the same position order, so each tab names its own page.
 */
package adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * The pages of TemplatesActivity, one per tab: the card, stamp and letterhead template grids that
 * the hubs show.
 */
public class TemplatePagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;

    public TemplatePagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behavior only the page on screen reaches the resumed state; the off-screen
        // pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; a larger count without new cases would
        // repeat the position 0 page and title.
        return 3;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new sticker.cardbackground.TemplatePickerFragment();
            case 2:
                return new app.templates.TemplatesFragment();
            default:
                return new app.cardbackground.TemplatePickerFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return context.getString(R.string.hub_title_stamps);
            case 2:
                return context.getString(R.string.hub_title_letterheads);
            default:
                return context.getString(R.string.hub_title_cards);
        }
    }
}
