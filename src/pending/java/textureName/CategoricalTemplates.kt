package textureName

import categories.CategoryTitleAndLogo
import grayOverlay.TemplateItem

/**
 * One category row of the template lists (home templates tab, flyer templates): the category's
 * title and logo, and its templates.
 */
data class CategoricalTemplates(val category: CategoryTitleAndLogo, val templates: ArrayList<TemplateItem>)
