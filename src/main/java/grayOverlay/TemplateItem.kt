package grayOverlay

/**
 * One built-in template as the template lists show it: its id (the templateId the editors open),
 * the home category it is listed under, and its thumbnail, the asset
 * `file:///android_asset/<folder>/<fileName>.webp`. `type` 1 marks a template that is locked
 * until the user watches an ad or goes pro; 0 is free.
 */
class TemplateItem(
    val id: Int,
    val category: Int,
    val folder: String,
    val fileName: String,
    val type: Int
)
