/*
 * Points an Android build's aapt tool at an add-on copy when the build targets one particular SDK
 * add-on. The helper keeps the project, builder and logger it is given. updateBuilderTools reads
 * the builder's target info, checks the build tools revision and the target name, and then either
 * registers the add-on aapt path or logs two warnings through displayInfoMsg. The builder's target
 * info must already be set before it is called, because every check reads it.
 */
package com.android.build.gradle

import com.android.SdkConstants
import com.android.builder.core.AndroidBuilder
import com.android.sdklib.BuildToolInfo
import com.android.sdklib.BuildToolInfo.PathId
import com.android.utils.ILogger
import org.gradle.api.Project

class BasePluginHelper {

    private Project project
    private AndroidBuilder builder
    private ILogger logger

    protected BasePluginHelper(Project p, AndroidBuilder b, ILogger l) {
        project = p
        builder = b
        logger = l
    }

    protected void updateBuilderTools() {

        BuildToolInfo buildTools = builder.getTargetInfo().getBuildTools()
        // Amazon's aapt lives under the SDK extras, relative to the build tools location
        String relativeAmznAaptPath = '..' + File.separator + '..' + File.separator + SdkConstants.FD_EXTRAS +
                File.separator + 'amazon' + File.separator + 'buildtools' + File.separator +
                SdkConstants.FN_AAPT
        // The relative path is resolved against the build tools directory: it climbs two levels,
        // for example from the revision folder to the SDK root, and then descends into extras.
        File absoluteAmznAaptPath = new File(buildTools.getLocation(), relativeAmznAaptPath)

        // The swap happens only on major revision 21 or higher; on revision 20 nothing changes and
        // nothing is logged.
        if (buildTools.getRevision().getMajor() >= 21) {
            if (isAmznFirePhoneBuildTarget()) {
                if (absoluteAmznAaptPath.exists()) {
                    // The relative path is registered, not the absolute one whose existence was
                    // checked above.
                    buildTools.add(PathId.AAPT, relativeAmznAaptPath)
                } else {
                    displayInfoMsg(project.path,
                            'Amazon Fire Phone Build Tools not found. References to Amazon resources may fail to resolve.')
                    displayInfoMsg(project.path,
                            'Please use Android SDK Manager to download the Amazon Fire Phone Build Tools extra. For details, see https://developer.amazon.com/public/solutions/devices/fire-phone/docs/setup#Installing%20the%20Fire%20Phone%20SDK%20Add-on.')
                }
            }
        }
    }

    private boolean isAmznBuildTarget() {
        String vendor = builder.getTargetInfo().getTarget().getVendor()
        return (vendor != null) ? vendor.equals('Amazon.com') : false
    }

    private boolean isAmznFirePhoneBuildTarget() {
        String target = builder.getTargetInfo().getTarget().getName()
        // A null target name counts as no match, so the swap is skipped.
        return (target != null) ? target.equals('Amazon Fire Phone SDK Addon') : false
    }

    private void displayInfoMsg(String projectName, String infoMsg) {
        // The messages go out at warning level with a fixed prefix, so they show in normal build
        // output. The message is an argument, not the format, since it may hold '%'.
        logger.warning('%s', "AMAZON INFO [Project: ${projectName}] ${infoMsg}")
    }
}
