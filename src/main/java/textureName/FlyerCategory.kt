package textureName

/** A category chip of the flyer hub's Backgrounds tab: its shown title and the URL of its image. */
data class FlyerCategory(val title: String, val imageUrl: String)
