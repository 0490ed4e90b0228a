package categories

/**
 * One category of the home tabs: its shown [title] and the URL of its [logo] image (an
 * android_asset URL that Glide loads).
 */
data class CategoryTitleAndLogo(val title: String, val logo: String)
