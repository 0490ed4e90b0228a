package fragments

import com.ad.logo.maker.esports.gaming.logo.creator.app.R

/**
 * Home tab 3 ("My creations"): the saved designs, the editors' rows of type "SAVEPICTURE",
 * listed, reopened and deleted as [DraftsFragment] does with the drafts.
 */
class SavedLogosFragment : DraftsFragment() {
    override val recordType = "SAVEPICTURE"

    override val emptyText = R.string.home_saved_empty
}
