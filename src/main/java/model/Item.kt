package model

import categories.CategoryTitleAndLogo

/**
 * One icon category of the home logos tab: its title and logo ([cata]), the key the sticker list
 * opens it by ([request]), and the asset URLs of its icons ([chunks]).
 */
data class Item(val cata: CategoryTitleAndLogo, val request: String, val chunks: ArrayList<String>)
