/*
 * Builds the pages of a sticker picker. The constructor checks which of four maker activities it
 * was given and picks an ordered list of category names, plus display titles read from that
 * activity's string resources. Each activity in the chain gets one more leading category than the
 * next, and any other activity gets the shortest list. For every name it creates one
 * StickerGridFragment up front, passes the name in the fragment's arguments, and stores the
 * fragments in a list in the same order. The pager takes its page count and tab titles from the
 * title array and its pages from that list, so the two must stay aligned index for index.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.stickerFragment.StickerGridFragment;

import resources.StringIds;

import java.util.ArrayList;

/**
 * Extends the state-saving pager adapter, which can destroy page fragments that move out of range,
 * keep only their saved state, and call getItem() again for that position when the user returns to
 * it.
 */
public class StickerCategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Display titles, one per page and in the same order as categoryNames. Its length is the value
     * getCount() reports, so this array alone decides how many pages the pager shows. Because it
     * is final, every branch of the constructor's if-else chain must assign it exactly once.
     */
    private final String[] categoryTitles;
    /**
     * StickerGridFragment instances, one per entry in categoryNames and in that order, so index i
     * holds the page whose tab shows categoryTitles[i]. The list is untyped, which is why
     * getItem() and getFragment() cast each entry back to Fragment. The constructor fills it, so
     * every page object exists before the pager asks for any of them.
     */
    ArrayList fragments = new ArrayList();
    private Context context;

    /**
     * Untranslated category keys chosen by the constructor. Each one is passed unchanged to its
     * fragment under the "cataName" argument. Unlike categoryTitles, these strings are plain
     * literals and do not come from resources.
     */
    String[] categoryNames;

    /**
     * Picks the category set from the runtime type of the activity, resolves the matching titles
     * through that activity's getResources(), and then creates every page fragment at once. The
     * activity is used here only as a Context for resource lookups. The FragmentManager goes to
     * the superclass, which uses it to add, remove and save the page fragments.
     */
    public StickerCategoryPagerAdapter(final Activity myContext, final FragmentManager fm) {
        super(fm);
        this.context = myContext;

        // The instanceof tests run in this order and the first match wins, so reordering the
        // branches changes which pages an activity shows. A stamp maker gets the longest list:
        // Stamps, Letterheads, Flyers and CardIcons, followed by the shared tail that starts with
        // Podcast.
        if (myContext instanceof StampMakerActivity) {
            categoryNames = new String[]{"Stamps", "Letterheads", "Flyers", "CardIcons", "Podcast", "Branding", "Travel", "corp", "Aesthetic", "pro", "rest", "cam", "vid", "cir", "lef", "social", "party", "text", "ngo", "sport", "squre", "star", "toys", "butter", "cars", "music", "festi", "tattoo", "flower", "heart", "hallow", "holi",
                    "animals", "shape", "Ai", "Art", "BarbarHairSaloon", "Cartoon", "christmas", "Creativity", "DeliveryTransport", "Design", "Doodle", "Education", "Fashion", "Fox", "Gaming", "Health", "Law", "MotorBike", "Mountains", "Nature", "Photography", "Security",
                    "Shopping", "Spa", "Sports", "Squash", "Sword", "Technology", "Valentine"};

            // Keep this in the same order as categoryNames above. If this array is shorter, the
            // trailing fragments are never reachable, because the page count comes from this
            // length. If it is longer, getItem() throws IndexOutOfBoundsException for the extra
            // positions.
            categoryTitles = new String[]{((Context) myContext).getResources().getString(StringIds.stamps), ((Context) myContext).getResources().getString(StringIds.letterheads), ((Context) myContext).getResources().getString(StringIds.flyers), ((Context) myContext).getResources().getString(StringIds.cardIcons), ((Context) myContext).getResources().getString(StringIds.podcast), ((Context) myContext).getResources().getString(StringIds.branding), ((Context) myContext).getResources().getString(StringIds.travel), ((Context) myContext).getResources().getString(StringIds.corp), ((Context) myContext).getResources().getString(StringIds.aesthetic), ((Context) myContext).getResources().getString(StringIds.pro), ((Context) myContext).getResources().getString(StringIds.rest), ((Context) myContext).getResources().getString(StringIds.cam), ((Context) myContext).getResources().getString(StringIds.vid), ((Context) myContext).getResources().getString(StringIds.cir), ((Context) myContext).getResources().getString(StringIds.lef), ((Context) myContext).getResources().getString(StringIds.social), ((Context) myContext).getResources().getString(StringIds.party), ((Context) myContext).getResources().getString(StringIds.text), ((Context) myContext).getResources().getString(StringIds.ngo), ((Context) myContext).getResources().getString(StringIds.sport), ((Context) myContext).getResources().getString(StringIds.squre), ((Context) myContext).getResources().getString(StringIds.star), ((Context) myContext).getResources().getString(StringIds.toys), ((Context) myContext).getResources().getString(StringIds.butter), ((Context) myContext).getResources().getString(StringIds.cars), ((Context) myContext).getResources().getString(StringIds.music), ((Context) myContext).getResources().getString(StringIds.festi), ((Context) myContext).getResources().getString(StringIds.tattoo), ((Context) myContext).getResources().getString(StringIds.flower), ((Context) myContext).getResources().getString(StringIds.heart), ((Context) myContext).getResources().getString(StringIds.hallow), ((Context) myContext).getResources().getString(StringIds.holi), ((Context) myContext).getResources().getString(StringIds.animals), ((Context) myContext).getResources().getString(StringIds.shape), ((Context) myContext).getResources().getString(StringIds.ai), ((Context) myContext).getResources().getString(StringIds.art), ((Context) myContext).getResources().getString(StringIds.barbarHairSaloon), ((Context) myContext).getResources().getString(StringIds.cartoon), ((Context) myContext).getResources().getString(StringIds.christmas), ((Context) myContext).getResources().getString(StringIds.creativity), ((Context) myContext).getResources().getString(StringIds.deliveryTransport), ((Context) myContext).getResources().getString(StringIds.design), ((Context) myContext).getResources().getString(StringIds.doodle), ((Context) myContext).getResources().getString(StringIds.education), ((Context) myContext).getResources().getString(StringIds.fashion), ((Context) myContext).getResources().getString(StringIds.fox), ((Context) myContext).getResources().getString(StringIds.gaming), ((Context) myContext).getResources().getString(StringIds.health), ((Context) myContext).getResources().getString(StringIds.law), ((Context) myContext).getResources().getString(StringIds.motorBike), ((Context) myContext).getResources().getString(StringIds.mountains), ((Context) myContext).getResources().getString(StringIds.nature), ((Context) myContext).getResources().getString(StringIds.photography), ((Context) myContext).getResources().getString(StringIds.security), ((Context) myContext).getResources().getString(StringIds.shopping), ((Context) myContext).getResources().getString(StringIds.spa), ((Context) myContext).getResources().getString(StringIds.sports), ((Context) myContext).getResources().getString(StringIds.squash), ((Context) myContext).getResources().getString(StringIds.sword), ((Context) myContext).getResources().getString(StringIds.technology), ((Context) myContext).getResources().getString(StringIds.valentine)};
        } else if (myContext instanceof LetterHeadMakerActivity) {
            // Letterhead makers get the stamp list without its leading Stamps entry, so their
            // first page is Letterheads.
            categoryNames = new String[]{"Letterheads", "Flyers", "CardIcons", "Podcast", "Branding", "Travel", "corp", "Aesthetic", "pro", "rest", "cam", "vid", "cir", "lef", "social", "party", "text", "ngo", "sport", "squre", "star", "toys", "butter", "cars", "music", "festi",
                    "tattoo", "flower", "heart", "hallow", "holi", "animals", "shape", "Ai", "Art", "BarbarHairSaloon", "Cartoon", "christmas", "Creativity", "DeliveryTransport", "Design", "Doodle", "Education", "Fashion", "Fox", "Gaming", "Health", "Law", "MotorBike", "Mountains", "Nature",
                    "Photography", "Security", "Shopping", "Spa", "Sports", "Squash", "Sword", "Technology", "Valentine"};

            // The titles are read once, here, and kept as plain strings. If the app's language or
            // another configuration changes later, they do not update until a new adapter is
            // built. The alignment rule stated for the stamp branch applies equally to this branch
            // and to the three after it.
            categoryTitles = new String[]{((Context) myContext).getResources().getString(StringIds.letterheads), ((Context) myContext).getResources().getString(StringIds.flyers), ((Context) myContext).getResources().getString(StringIds.cardIcons), ((Context) myContext).getResources().getString(StringIds.podcast), ((Context) myContext).getResources().getString(StringIds.branding), ((Context) myContext).getResources().getString(StringIds.travel), ((Context) myContext).getResources().getString(StringIds.corp), ((Context) myContext).getResources().getString(StringIds.aesthetic), ((Context) myContext).getResources().getString(StringIds.pro), ((Context) myContext).getResources().getString(StringIds.rest), ((Context) myContext).getResources().getString(StringIds.cam), ((Context) myContext).getResources().getString(StringIds.vid), ((Context) myContext).getResources().getString(StringIds.cir), ((Context) myContext).getResources().getString(StringIds.lef), ((Context) myContext).getResources().getString(StringIds.social), ((Context) myContext).getResources().getString(StringIds.party), ((Context) myContext).getResources().getString(StringIds.text), ((Context) myContext).getResources().getString(StringIds.ngo), ((Context) myContext).getResources().getString(StringIds.sport), ((Context) myContext).getResources().getString(StringIds.squre), ((Context) myContext).getResources().getString(StringIds.star), ((Context) myContext).getResources().getString(StringIds.toys), ((Context) myContext).getResources().getString(StringIds.butter), ((Context) myContext).getResources().getString(StringIds.cars), ((Context) myContext).getResources().getString(StringIds.music), ((Context) myContext).getResources().getString(StringIds.festi), ((Context) myContext).getResources().getString(StringIds.tattoo), ((Context) myContext).getResources().getString(StringIds.flower), ((Context) myContext).getResources().getString(StringIds.heart), ((Context) myContext).getResources().getString(StringIds.hallow), ((Context) myContext).getResources().getString(StringIds.holi), ((Context) myContext).getResources().getString(StringIds.animals), ((Context) myContext).getResources().getString(StringIds.shape), ((Context) myContext).getResources().getString(StringIds.ai), ((Context) myContext).getResources().getString(StringIds.art), ((Context) myContext).getResources().getString(StringIds.barbarHairSaloon), ((Context) myContext).getResources().getString(StringIds.cartoon), ((Context) myContext).getResources().getString(StringIds.christmas), ((Context) myContext).getResources().getString(StringIds.creativity), ((Context) myContext).getResources().getString(StringIds.deliveryTransport), ((Context) myContext).getResources().getString(StringIds.design), ((Context) myContext).getResources().getString(StringIds.doodle), ((Context) myContext).getResources().getString(StringIds.education), ((Context) myContext).getResources().getString(StringIds.fashion), ((Context) myContext).getResources().getString(StringIds.fox), ((Context) myContext).getResources().getString(StringIds.gaming), ((Context) myContext).getResources().getString(StringIds.health), ((Context) myContext).getResources().getString(StringIds.law), ((Context) myContext).getResources().getString(StringIds.motorBike), ((Context) myContext).getResources().getString(StringIds.mountains), ((Context) myContext).getResources().getString(StringIds.nature), ((Context) myContext).getResources().getString(StringIds.photography), ((Context) myContext).getResources().getString(StringIds.security), ((Context) myContext).getResources().getString(StringIds.shopping), ((Context) myContext).getResources().getString(StringIds.spa), ((Context) myContext).getResources().getString(StringIds.sports), ((Context) myContext).getResources().getString(StringIds.squash), ((Context) myContext).getResources().getString(StringIds.sword), ((Context) myContext).getResources().getString(StringIds.technology), ((Context) myContext).getResources().getString(StringIds.valentine)};
        } else if (myContext instanceof FlyerMakerActivity) {
            // Flyer makers also drop Letterheads, so their first page is Flyers and their list is
            // two entries shorter than the stamp list.
            categoryNames = new String[]{"Flyers", "CardIcons", "Podcast", "Branding", "Travel", "corp", "Aesthetic", "pro", "rest", "cam", "vid", "cir", "lef", "social", "party", "text", "ngo", "sport", "squre", "star", "toys", "butter", "cars", "music", "festi", "tattoo",
                    "flower", "heart", "hallow", "holi", "animals", "shape", "Ai", "Art", "BarbarHairSaloon", "Cartoon", "christmas", "Creativity", "DeliveryTransport", "Design", "Doodle", "Education", "Fashion", "Fox", "Gaming", "Health", "Law", "MotorBike", "Mountains", "Nature",
                    "Photography", "Security", "Shopping", "Spa", "Sports", "Squash", "Sword", "Technology", "Valentine"};

            // Starts with the flyers string so that position 0 gets the label that matches the
            // Flyers fragment.
            categoryTitles = new String[]{((Context) myContext).getResources().getString(StringIds.flyers), ((Context) myContext).getResources().getString(StringIds.cardIcons), ((Context) myContext).getResources().getString(StringIds.podcast), ((Context) myContext).getResources().getString(StringIds.branding), ((Context) myContext).getResources().getString(StringIds.travel), ((Context) myContext).getResources().getString(StringIds.corp), ((Context) myContext).getResources().getString(StringIds.aesthetic), ((Context) myContext).getResources().getString(StringIds.pro), ((Context) myContext).getResources().getString(StringIds.rest), ((Context) myContext).getResources().getString(StringIds.cam), ((Context) myContext).getResources().getString(StringIds.vid), ((Context) myContext).getResources().getString(StringIds.cir), ((Context) myContext).getResources().getString(StringIds.lef), ((Context) myContext).getResources().getString(StringIds.social), ((Context) myContext).getResources().getString(StringIds.party), ((Context) myContext).getResources().getString(StringIds.text), ((Context) myContext).getResources().getString(StringIds.ngo), ((Context) myContext).getResources().getString(StringIds.sport), ((Context) myContext).getResources().getString(StringIds.squre), ((Context) myContext).getResources().getString(StringIds.star), ((Context) myContext).getResources().getString(StringIds.toys), ((Context) myContext).getResources().getString(StringIds.butter), ((Context) myContext).getResources().getString(StringIds.cars), ((Context) myContext).getResources().getString(StringIds.music), ((Context) myContext).getResources().getString(StringIds.festi), ((Context) myContext).getResources().getString(StringIds.tattoo), ((Context) myContext).getResources().getString(StringIds.flower), ((Context) myContext).getResources().getString(StringIds.heart), ((Context) myContext).getResources().getString(StringIds.hallow), ((Context) myContext).getResources().getString(StringIds.holi), ((Context) myContext).getResources().getString(StringIds.animals), ((Context) myContext).getResources().getString(StringIds.shape), ((Context) myContext).getResources().getString(StringIds.ai), ((Context) myContext).getResources().getString(StringIds.art), ((Context) myContext).getResources().getString(StringIds.barbarHairSaloon), ((Context) myContext).getResources().getString(StringIds.cartoon), ((Context) myContext).getResources().getString(StringIds.christmas), ((Context) myContext).getResources().getString(StringIds.creativity), ((Context) myContext).getResources().getString(StringIds.deliveryTransport), ((Context) myContext).getResources().getString(StringIds.design), ((Context) myContext).getResources().getString(StringIds.doodle), ((Context) myContext).getResources().getString(StringIds.education), ((Context) myContext).getResources().getString(StringIds.fashion), ((Context) myContext).getResources().getString(StringIds.fox), ((Context) myContext).getResources().getString(StringIds.gaming), ((Context) myContext).getResources().getString(StringIds.health), ((Context) myContext).getResources().getString(StringIds.law), ((Context) myContext).getResources().getString(StringIds.motorBike), ((Context) myContext).getResources().getString(StringIds.mountains), ((Context) myContext).getResources().getString(StringIds.nature), ((Context) myContext).getResources().getString(StringIds.photography), ((Context) myContext).getResources().getString(StringIds.security), ((Context) myContext).getResources().getString(StringIds.shopping), ((Context) myContext).getResources().getString(StringIds.spa), ((Context) myContext).getResources().getString(StringIds.sports), ((Context) myContext).getResources().getString(StringIds.squash), ((Context) myContext).getResources().getString(StringIds.sword), ((Context) myContext).getResources().getString(StringIds.technology), ((Context) myContext).getResources().getString(StringIds.valentine)};
        } else if (myContext instanceof CardMakerActivity) {
            // Card makers start at CardIcons, three entries shorter than the stamp list. From the
            // next entry on, every branch uses the same tail, beginning with Podcast.
            categoryNames = new String[]{"CardIcons", "Podcast", "Branding", "Travel", "corp", "Aesthetic", "pro", "rest", "cam", "vid", "cir", "lef", "social", "party", "text", "ngo", "sport", "squre", "star", "toys", "butter", "cars", "music", "festi", "tattoo", "flower", "heart",
                    "hallow", "holi", "animals", "shape", "Ai", "Art", "BarbarHairSaloon", "Cartoon", "christmas", "Creativity", "DeliveryTransport", "Design", "Doodle", "Education", "Fashion", "Fox", "Gaming", "Health", "Law", "MotorBike", "Mountains", "Nature", "Photography",
                    "Security", "Shopping", "Spa", "Sports", "Squash", "Sword", "Technology", "Valentine"};

            // Like every title array, this one starts with the string for its branch's first name,
            // cardIcons here, and then runs through the shared tail in the same order as the
            // names.
            categoryTitles = new String[]{((Context) myContext).getResources().getString(StringIds.cardIcons), ((Context) myContext).getResources().getString(StringIds.podcast), ((Context) myContext).getResources().getString(StringIds.branding), ((Context) myContext).getResources().getString(StringIds.travel), ((Context) myContext).getResources().getString(StringIds.corp), ((Context) myContext).getResources().getString(StringIds.aesthetic), ((Context) myContext).getResources().getString(StringIds.pro), ((Context) myContext).getResources().getString(StringIds.rest), ((Context) myContext).getResources().getString(StringIds.cam), ((Context) myContext).getResources().getString(StringIds.vid), ((Context) myContext).getResources().getString(StringIds.cir), ((Context) myContext).getResources().getString(StringIds.lef), ((Context) myContext).getResources().getString(StringIds.social), ((Context) myContext).getResources().getString(StringIds.party), ((Context) myContext).getResources().getString(StringIds.text), ((Context) myContext).getResources().getString(StringIds.ngo), ((Context) myContext).getResources().getString(StringIds.sport), ((Context) myContext).getResources().getString(StringIds.squre), ((Context) myContext).getResources().getString(StringIds.star), ((Context) myContext).getResources().getString(StringIds.toys), ((Context) myContext).getResources().getString(StringIds.butter), ((Context) myContext).getResources().getString(StringIds.cars), ((Context) myContext).getResources().getString(StringIds.music), ((Context) myContext).getResources().getString(StringIds.festi), ((Context) myContext).getResources().getString(StringIds.tattoo), ((Context) myContext).getResources().getString(StringIds.flower), ((Context) myContext).getResources().getString(StringIds.heart), ((Context) myContext).getResources().getString(StringIds.hallow), ((Context) myContext).getResources().getString(StringIds.holi), ((Context) myContext).getResources().getString(StringIds.animals), ((Context) myContext).getResources().getString(StringIds.shape), ((Context) myContext).getResources().getString(StringIds.ai), ((Context) myContext).getResources().getString(StringIds.art), ((Context) myContext).getResources().getString(StringIds.barbarHairSaloon), ((Context) myContext).getResources().getString(StringIds.cartoon), ((Context) myContext).getResources().getString(StringIds.christmas), ((Context) myContext).getResources().getString(StringIds.creativity), ((Context) myContext).getResources().getString(StringIds.deliveryTransport), ((Context) myContext).getResources().getString(StringIds.design), ((Context) myContext).getResources().getString(StringIds.doodle), ((Context) myContext).getResources().getString(StringIds.education), ((Context) myContext).getResources().getString(StringIds.fashion), ((Context) myContext).getResources().getString(StringIds.fox), ((Context) myContext).getResources().getString(StringIds.gaming), ((Context) myContext).getResources().getString(StringIds.health), ((Context) myContext).getResources().getString(StringIds.law), ((Context) myContext).getResources().getString(StringIds.motorBike), ((Context) myContext).getResources().getString(StringIds.mountains), ((Context) myContext).getResources().getString(StringIds.nature), ((Context) myContext).getResources().getString(StringIds.photography), ((Context) myContext).getResources().getString(StringIds.security), ((Context) myContext).getResources().getString(StringIds.shopping), ((Context) myContext).getResources().getString(StringIds.spa), ((Context) myContext).getResources().getString(StringIds.sports), ((Context) myContext).getResources().getString(StringIds.squash), ((Context) myContext).getResources().getString(StringIds.sword), ((Context) myContext).getResources().getString(StringIds.technology), ((Context) myContext).getResources().getString(StringIds.valentine)};
        } else {
            // Any activity that matches none of the four checks lands here and gets only the
            // shared tail, with Podcast at position 0. This list has 57 names, so the card, flyer,
            // letterhead and stamp lists hold 58, 59, 60 and 61 entries in turn. Each branch's
            // title array must match its own count.
            categoryNames = new String[]{"Podcast", "Branding", "Travel", "corp", "Aesthetic", "pro", "rest", "cam", "vid", "cir", "lef", "social", "party", "text", "ngo", "sport", "squre", "star", "toys", "butter", "cars", "music", "festi", "tattoo", "flower", "heart", "hallow",
                    "holi", "animals", "shape", "Ai", "Art", "BarbarHairSaloon", "Cartoon", "christmas", "Creativity", "DeliveryTransport", "Design", "Doodle", "Education", "Fashion", "Fox", "Gaming", "Health", "Law", "MotorBike", "Mountains", "Nature", "Photography", "Security",
                    "Shopping", "Spa", "Sports", "Squash", "Sword", "Technology", "Valentine"};

            // The fallback titles begin with the podcast string, matching categoryNames[0] in this
            // branch. A category added to the shared tail has to go into all five name arrays and
            // all five title arrays, at the same position in each.
            categoryTitles = new String[]{((Context) myContext).getResources().getString(StringIds.podcast), ((Context) myContext).getResources().getString(StringIds.branding), ((Context) myContext).getResources().getString(StringIds.travel), ((Context) myContext).getResources().getString(StringIds.corp), ((Context) myContext).getResources().getString(StringIds.aesthetic), ((Context) myContext).getResources().getString(StringIds.pro), ((Context) myContext).getResources().getString(StringIds.rest), ((Context) myContext).getResources().getString(StringIds.cam), ((Context) myContext).getResources().getString(StringIds.vid), ((Context) myContext).getResources().getString(StringIds.cir), ((Context) myContext).getResources().getString(StringIds.lef), ((Context) myContext).getResources().getString(StringIds.social), ((Context) myContext).getResources().getString(StringIds.party), ((Context) myContext).getResources().getString(StringIds.text), ((Context) myContext).getResources().getString(StringIds.ngo), ((Context) myContext).getResources().getString(StringIds.sport), ((Context) myContext).getResources().getString(StringIds.squre), ((Context) myContext).getResources().getString(StringIds.star), ((Context) myContext).getResources().getString(StringIds.toys), ((Context) myContext).getResources().getString(StringIds.butter), ((Context) myContext).getResources().getString(StringIds.cars), ((Context) myContext).getResources().getString(StringIds.music), ((Context) myContext).getResources().getString(StringIds.festi), ((Context) myContext).getResources().getString(StringIds.tattoo), ((Context) myContext).getResources().getString(StringIds.flower), ((Context) myContext).getResources().getString(StringIds.heart), ((Context) myContext).getResources().getString(StringIds.hallow), ((Context) myContext).getResources().getString(StringIds.holi), ((Context) myContext).getResources().getString(StringIds.animals), ((Context) myContext).getResources().getString(StringIds.shape), ((Context) myContext).getResources().getString(StringIds.ai), ((Context) myContext).getResources().getString(StringIds.art), ((Context) myContext).getResources().getString(StringIds.barbarHairSaloon), ((Context) myContext).getResources().getString(StringIds.cartoon), ((Context) myContext).getResources().getString(StringIds.christmas), ((Context) myContext).getResources().getString(StringIds.creativity), ((Context) myContext).getResources().getString(StringIds.deliveryTransport), ((Context) myContext).getResources().getString(StringIds.design), ((Context) myContext).getResources().getString(StringIds.doodle), ((Context) myContext).getResources().getString(StringIds.education), ((Context) myContext).getResources().getString(StringIds.fashion), ((Context) myContext).getResources().getString(StringIds.fox), ((Context) myContext).getResources().getString(StringIds.gaming), ((Context) myContext).getResources().getString(StringIds.health), ((Context) myContext).getResources().getString(StringIds.law), ((Context) myContext).getResources().getString(StringIds.motorBike), ((Context) myContext).getResources().getString(StringIds.mountains), ((Context) myContext).getResources().getString(StringIds.nature), ((Context) myContext).getResources().getString(StringIds.photography), ((Context) myContext).getResources().getString(StringIds.security), ((Context) myContext).getResources().getString(StringIds.shopping), ((Context) myContext).getResources().getString(StringIds.spa), ((Context) myContext).getResources().getString(StringIds.sports), ((Context) myContext).getResources().getString(StringIds.squash), ((Context) myContext).getResources().getString(StringIds.sword), ((Context) myContext).getResources().getString(StringIds.technology), ((Context) myContext).getResources().getString(StringIds.valentine)};

        }
        // Runs after the branch has set categoryNames, once per chosen name, so the number of
        // fragments equals the length of that array. With the fallback list it creates 57
        // fragments right away, before any page is shown. getItem() only looks up these instances.
        for (String description : categoryNames) {

            // Each category gets its own new instance, so each page carries its own arguments and
            // keeps its own state.
            Fragment fragment = new StickerGridFragment();
            Bundle args = new Bundle();
            // Tells the page which category to show. The value is the raw name, such as "Podcast"
            // or "Stamps", not the display title. The fragment can read it back from its arguments
            // only under this exact key.
            args.putString("cataName", description);

            // The arguments are set before the fragment reaches the pager, because
            // Fragment.setArguments() is rejected once a FragmentManager has saved the fragment's
            // state.
            fragment.setArguments(args);
            // Appending in loop order keeps fragment index i aligned with categoryNames[i], and
            // through the branch arrays with categoryTitles[i].
            fragments.add(fragment);
        }
    }

    @Override
    public int getCount() {
        // The count comes from the title array, not from the fragment list. With the fallback list
        // both hold 57 entries, so the valid positions are 0 to 56.
        return this.categoryTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns the display title of a tab. A position outside 0 to getCount() - 1 throws
        // ArrayIndexOutOfBoundsException. For example, with the card list, position 0 returns the
        // cardIcons string.
        return this.categoryTitles[position];
    }

    @Override
    public Fragment getItem(final int position) {
        // Returns the instance built in the constructor rather than creating a new one, so every
        // call for a given position returns the same object, with the "cataName" argument already
        // set. A position past the end of the list throws IndexOutOfBoundsException from
        // ArrayList.get().
        return (Fragment) this.fragments.get(position);
    }

    /**
     * Performs the same lookup as getItem(). It returns the same stored instance for a position and
     * throws the same exception when the position is out of range.
     */
    public Fragment getFragment(final int position) {
        return (Fragment) this.fragments.get(position);
    }
}
