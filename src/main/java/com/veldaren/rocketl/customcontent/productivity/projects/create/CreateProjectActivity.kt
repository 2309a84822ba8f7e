/*
 * Lets the user create a project from a name, a description and one of three category tabs, and
 * saves it through ProjectsViewModel. onCreate builds the tab layout with a listener that tints
 * the chosen icon in the primary colour and the one it leaves grey. Tapping create checks both
 * fields, maps the selected tab to a project type and inserts the project on the io scheduler.
 * Back on the main thread it logs an event and closes the screen. The subscription is kept in a
 * field so onDestroy can dispose it.
 */
package com.veldaren.rocketl.customcontent.productivity.projects.create

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.base.BaseActivity
import com.veldaren.rocketl.customcontent.productivity.projects.ProjectsViewModel
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Project
import com.veldaren.rocketl.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_create_project.*

import timber.log.Timber

class CreateProjectActivity : BaseActivity() {

    lateinit var viewModel: ProjectsViewModel
    /**
     * Holds the latest insert subscription; it stays null until create is tapped with both fields
     * filled.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_project)

        // ViewModelProvider hands back the same ProjectsViewModel across configuration changes of
        // this activity.
        viewModel = ViewModelProvider(this).get(ProjectsViewModel::class.java)

        // A height of zero hides the underline, so the icon tint alone marks the selected tab.
        tl_activity_create_project.setSelectedTabIndicatorHeight(0)

        // Only the work icon is tinted here. It is the first tab added to an empty layout, so it
        // starts selected, and the listener registered later is not called for that first
        // selection.
        val tabIcon = ContextCompat.getDrawable(this, R.drawable.ic_projects_work)
        tabIcon?.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.primary
            ), PorterDuff.Mode.SRC_IN
        )

        tl_activity_create_project.addTab(
            tl_activity_create_project.newTab()
                .setText(resources.getString(R.string.activity_create_project_work)).setIcon(
                    tabIcon
                )
        )

        tl_activity_create_project.addTab(
            tl_activity_create_project.newTab().setText(resources.getString(R.string.activity_create_project_study))
                .setIcon(R.drawable.ic_projects_study)
        )

        tl_activity_create_project.addTab(
            tl_activity_create_project.newTab().setText(resources.getString(R.string.activity_create_project_fitness))
                .setIcon(R.drawable.ic_projects_fitness)
        )


        tl_activity_create_project.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Grey for the tab losing selection; a tab that was never selected keeps its
                // drawable's own colours.
                tab?.icon?.setColorFilter(Color.parseColor("#BDBDBD"), PorterDuff.Mode.SRC_IN)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.icon?.setColorFilter(
                    ContextCompat.getColor(
                        this@CreateProjectActivity,
                        R.color.primary
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        })

        // A null ripple colour removes the touch ripple, leaving the tint change as the only
        // feedback.
        tl_activity_create_project.setTabRippleColor(null)

        iv_activity_create_project_back.setOnClickListener {
            finish()
        }

        cv_activity_create_project_create.setOnClickListener {
            // Trimming makes input of only spaces count as empty, so it fails the check below.
            val name = et_activity_create_project_name.text.toString().trim()
            val description = et_activity_create_project_description.text.toString().trim()

            if (name.isNotEmpty() && description.isNotEmpty()) {
                val project = Project().apply {
                    this.name = name
                    this.description = description
                    // The selected tab decides the project type
                    when (tl_activity_create_project.selectedTabPosition) {
                        // Work (0) gives 10, study (1) gives 11, fitness (2) gives 12. Any other
                        // position, such as -1 with no tab selected, leaves project_type as
                        // Project() sets it.
                        0 -> {
                            project_type = 10
                        }
                        1 -> {
                            project_type = 11
                        }
                        2 -> {
                            project_type = 12
                        }
                    }
                }
                // The insert runs on the io scheduler, and its result arrives on the main thread,
                // where finish and showSnackbar can touch the UI.
                disposable = viewModel.insertProject(project).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        val hashMap = HashMap<String, String>()
                        // The !! cannot throw here, because name was assigned a non-empty trimmed
                        // string above.
                        hashMap["project_name"] = project.name!!
                        Utils.trackEvent(
                            "projects_project_created_clicked",
                            null, hashMap, false
                        )
                        finish()
                    }, {
                        // On failure the screen stays open with its input, so the user can try
                        // again.
                        showSnackbar(resources.getString(R.string.activity_create_project_failed_to_create))
                        Timber.d("Failed to create project: ${it.message}")
                    })

            } else {
                // Shown when either field is empty after trimming; nothing is inserted.
                showSnackbar(resources.getString(R.string.activity_create_project_insert_name_description))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the callbacks from calling finish or showSnackbar on a destroyed
        // activity while an insert is still pending.
        disposable?.dispose()
    }
}
