package com.veldaren.rocketl.customcontent.sports.data.vo

/** The sport a fan camera sticker belongs to. */
enum class Sports {
    Baseball, Basketball, Football, Hockey
}
