/*
 * Shows one content list inside a titled screen, choosing the list fragment from the launch
 * extras. The Launcher companion packs a name, a content type, a column style and an array of ids
 * into the Intent. initViews reads them back under the same keys, sets the title, and picks a
 * module, album-works or works-list fragment by content type. The chosen fragment is put into the
 * list container. Any other content type, or a missing ids array, leaves the container empty.
 */
package com.belrezo.helmet.idaddy.ui.activity

import android.content.Context
import android.content.Intent
import app.base.BaseViewModel
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.cache.AnimatedStarter
import com.belrezo.helmet.idaddy.IdRes
import com.belrezo.helmet.model2.ContentType
import com.belrezo.helmet.model2.ColumnType
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityListBinding
import com.belrezo.helmet.audio.ui.AlbumWorksFragment
import com.belrezo.helmet.audio.ui.ModuleListFragment
import com.belrezo.helmet.audio.ui.WorksListFragment

class IdaddyListActivity : TitledActivity<HelmetIdaddyActivityListBinding, BaseViewModel>() {

    override fun initViews() {
        super.initViews()
        this.intent?.extras?.let { bundle ->
            title = bundle.getString("idaddy_name")
            childBinding.apply {
                // Each branch casts the style extra to ColumnType with no null check, so every
                // launch must carry it, as start always does.
                when (bundle.getSerializable("idaddy_target_type")) {
                    ContentType.AUDIO -> {
                        bundle.getStringArray("idaddy_ids")?.let { ids ->
                            bundle.getSerializable("idaddy_module_style").let { style ->
                                ModuleListFragment.Companion.newInstance(style as ColumnType, ids)
                            }
                        }
                    }

                    ContentType.WORK -> {
                        bundle.getStringArray("idaddy_ids")?.let { ids ->
                            bundle.getSerializable("idaddy_module_style").let { style ->
                                AlbumWorksFragment.FACTORY.newInstance(style as ColumnType, ids)
                            }
                        }
                    }

                    ContentType.TOPIC -> {
                        bundle.getStringArray("idaddy_ids")?.let { ids ->
                            bundle.getSerializable("idaddy_module_style").let { style ->
                                WorksListFragment.FACTORY.newInstance(style as ColumnType, ids)
                            }
                        }
                    }

                    else -> null
                }?.let {
                    // replace removes whatever fragment already sits in the container, so running
                    // this again does not stack a second list on top.
                    supportFragmentManager.beginTransaction().replace(IdRes.list_container, it).commit()
                }
            }
        }
    }
    companion object Launcher {
        fun start(
            context: Context,
            name: String,
            targetType: ContentType,
            moduleStyle: ColumnType,
            ids: Array<String>
        ) {
            // These keys must match the strings initViews reads; a renamed key leaves the title
            // null or the list empty.
            val intent = Intent(context, IdaddyListActivity::class.java)
            intent.putExtra("idaddy_name", name)
            intent.putExtra("idaddy_target_type", targetType)
            intent.putExtra("idaddy_module_style", moduleStyle)
            intent.putExtra("idaddy_ids", ids)
            AnimatedStarter.startWithAnimation(context, intent, DockPosition.RIGHT_IN)
        }
    }
}
