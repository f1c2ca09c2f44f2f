/*
 * Function object that maps a language bean to its code as a CharSequence.
 */
package com.nortarex.voice.page.realtime.home

import com.nortarex.voice.server.jbeans.LangZjuage3Bean

object LangCodeSelector : (LangZjuage3Bean) -> CharSequence {

    override fun invoke(bean: LangZjuage3Bean): CharSequence {
        return bean.code
    }

}
