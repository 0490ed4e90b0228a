package textureName

/** A category chip of the flyer background picker: its title and the URL of its icon. */
data class CategoryItem(val title: String, val iconUrl: String)
