/*
 * Holds a sticker's name and integer resource together with its sport.
 */
package com.veldaren.rocketl.customcontent.sports.data.vo

data class SportsStickers (
    val name: String,
    private val sports: Sports,
    val resource: Int
)
