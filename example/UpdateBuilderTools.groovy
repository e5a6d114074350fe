// Does the host's part: loads an SDK folder, sets up the builder and calls the helper.
// Arguments: SDK folder, build tools revision, target hash.
import com.android.build.gradle.BasePluginHelper
import com.android.builder.core.AndroidBuilder
import com.android.builder.sdk.DefaultSdkLoader
import com.android.sdklib.BuildToolInfo.PathId
import com.android.sdklib.repository.FullRevision
import com.android.utils.StdLogger
import org.gradle.api.Project

def (sdk, revision, target) = args
def logger = new StdLogger(StdLogger.Level.INFO)
def loader = DefaultSdkLoader.getLoader(new File(sdk))
def builder = new AndroidBuilder(':app', 'example', logger, false)
builder.setTargetInfo(loader.getSdkInfo(logger),
        loader.getTargetInfo(target, FullRevision.parseRevision(revision), logger))
new BasePluginHelper([getPath: { ':app' }] as Project, builder, logger).updateBuilderTools()
println 'aapt: ' + builder.targetInfo.buildTools.getPath(PathId.AAPT)
