/*
 * Checks which aapt path updateBuilderTools leaves in the build tools for each target and
 * revision. Each case builds an SDK in a temporary folder and a logger that collects warnings,
 * then returns aapt relative to the build-tools folder.
 */
package com.android.build.gradle

import com.android.builder.core.AndroidBuilder
import com.android.builder.sdk.TargetInfo
import com.android.sdklib.BuildToolInfo
import com.android.sdklib.IAndroidTarget
import com.android.sdklib.repository.FullRevision
import com.android.utils.ILogger
import org.gradle.api.Project
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class BasePluginHelperTest {

    static final String FIRE = 'Amazon Fire Phone SDK Addon'

    @Rule public TemporaryFolder sdk = new TemporaryFolder()
    List<String> warnings = []

    /**
     * The add-on aapt under extras is created only when addOnAapt is true.
     */
    String aaptAfterUpdate(String revision, String name, boolean addOnAapt) {
        def addOn = new File(sdk.root, 'extras/amazon/buildtools/aapt')
        if (addOnAapt) {
            addOn.parentFile.mkdirs()
            addOn.createNewFile()
        }
        def tools = new BuildToolInfo(FullRevision.parseRevision(revision), sdk.newFolder('build-tools', revision))
        def logger = [warning: { String f, Object... a -> warnings << String.format(f, a) }] as ILogger
        def builder = new AndroidBuilder(':app', 'test', logger, false)
        builder.setTargetInfo(null, new TargetInfo([getName: { name }] as IAndroidTarget, tools))
        new BasePluginHelper([getPath: { ':app' }] as Project, builder, logger).updateBuilderTools()
        // Removing the build-tools path leaves only the suffix; build-tools/21.1.2 sits two levels
        // below the SDK root, hence the two ".." steps.
        return tools.getPath(BuildToolInfo.PathId.AAPT) - tools.location.path
    }

    @Test
    void firePhoneTargetUsesAddOnAapt() {
        def sep = File.separator
        assert aaptAfterUpdate('21.1.2', FIRE, true) == "$sep..$sep..${sep}extras${sep}amazon${sep}buildtools${sep}aapt"
        assert warnings.empty
    }

    @Test
    void otherCasesKeepBuildToolsAapt() {
        def aapt = File.separator + 'aapt'
        assert aaptAfterUpdate('21.1.2', FIRE, false) == aapt
        // Without the add-on file, two warnings appear, each prefixed with the project path.
        assert warnings.size() == 2
        assert warnings.every { it.startsWith('AMAZON INFO [Project: :app] ') }
        assert warnings[1].contains('Installing%20the%20Fire%20Phone')
        // Warnings build up across calls, so they are cleared before the next group.
        warnings.clear()
        // These keep the default aapt with no warnings, even with the add-on file present.
        [['20.0.0', FIRE], ['21.0.0', 'Android 4.4'], ['21.0.1', null]].each { revision, name ->
            assert aaptAfterUpdate(revision, name, true) == aapt
        }
        assert warnings.empty
    }
}
