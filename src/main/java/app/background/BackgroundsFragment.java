/*
 * Inflates a two-option layout and forwards each option's click to the hosting activity, which
 * must be a BackgroundsSelectionActivity or the cast throws; the fragment keeps no state of its
 * own.
 */
package app.background;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;

import resources.ColorIds;
import resources.ResourceIds;

public class BackgroundsFragment extends Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment manager attaches the
        // returned view to the container itself.
        View view = inflater.inflate(ColorIds.fragment_backgrounds, container, false);

        // requireActivity is looked up at click time, so a click that arrives after the fragment
        // has detached throws rather than reaching an old activity.
        view.findViewById(ResourceIds.first_option ).setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v){
                ((BackgroundsSelectionActivity) requireActivity()).onFirstOptionClicked();
            }
        });

        view.findViewById(ResourceIds.second_option ).setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v){
                ((BackgroundsSelectionActivity) requireActivity()).onSecondOptionClicked();
            }
        });

        return view;
    }
}
