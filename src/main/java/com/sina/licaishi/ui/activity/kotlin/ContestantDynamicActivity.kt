package com.sina.licaishi.ui.activity.kotlin

import android.os.Bundle

import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.BaseActionBarActivity
import com.sina.licaishi.ui.fragment.kotlin.buildFragment

/**
 * The contest players whose trades the user follows: hosts ContestantDynamicListFragment.
 */
class ContestantDynamicActivity : BaseActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        title = "选手动态"
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, buildFragment(1)) // 1: the players' trades the user bought (buyDynamic)
                    .commit()
        }
    }

    override fun reloadData() {
    }
}
