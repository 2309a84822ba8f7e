/*
 * Declares an empty outer interface holding a nested BrushProperties interface with no members.
 */
package com.veldaren.rocketl.customcontent.sports.ui.fancam.photoedit

interface BrushDialogFragment {
    interface BrushProperties
}
