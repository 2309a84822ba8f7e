package com.veldaren.rocketl.customcontent.access.utils

/** Where the home screen's search bar sits. */
enum class HomeSearchBarLocation { TOP, BOTTOM, MID }

/** The home screen's layout: modern when the search bar is in the hotseat. */
enum class HomeLayout { MODERN, NON_MODERN }

/** A home-screen shortcut that the access launcher can remove. */
enum class ShortCut { BIG_KEYBOARD }
