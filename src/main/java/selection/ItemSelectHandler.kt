package selection

/** ImageAdapter's click report: the image URL, its position, and whether it is locked. */
typealias ItemSelectHandler = (String, Int, Boolean) -> Unit
