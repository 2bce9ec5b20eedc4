package com.velvidex.base.debug.page.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * One ViewPager page per PageData, showing its baseView's view; titles come from the names.
 */
class BaseInfoAdapter(private val pageData: MutableList<PageData>) : PagerAdapter() {

    override fun getCount(): Int = pageData.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pageData[position].baseView.getView()!!
        (view.parent as ViewGroup?)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun getPageTitle(position: Int): CharSequence = pageData[position].name
}
