package com.veldaren.rocketl.search

/**
 * The search screen behind the "Web" icon of the home screen.
 */
class SearchActivityBrowser : SearchActivity() {
    override val defaultOpenSource = "home_web_icon"
}
