/*
 * Declares an empty fragment with a nested, memberless interaction listener interface.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import androidx.fragment.app.Fragment

class GifPageFragment : Fragment() {

    interface OnFragmentInteractionListener
}
