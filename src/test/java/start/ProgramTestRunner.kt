package start

import java.nio.file.Paths
import java.util.Properties
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.internal.ManifestFactory
import org.robolectric.internal.ManifestIdentifier

/**
 * Robolectric's runner, except that @Config(manifest = "wear/AndroidManifest.xml") runs on the Wear program's own
 * resources APK (build/android-res.sh writes it), so that its package manager knows the Wear program's launcher,
 * activities and services; every other test runs on the phone program's, as with the plain runner.
 */
class ProgramTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getManifestFactory(config: Config): ManifestFactory {
        val phone = super.getManifestFactory(config)
        if (config.manifest != WEAR) return phone
        return ManifestFactory {
            val props = Properties()
            javaClass.getResourceAsStream("/com/android/tools/test_config.properties")!!.use { props.load(it) }
            val apk = Paths.get(props.getProperty("android_resource_apk")).resolveSibling("wear-resources.ap_")
            ManifestIdentifier(props.getProperty("android_custom_package"), Paths.get(javaClass.getResource("/$WEAR")!!.toURI()),
                Paths.get(props.getProperty("android_merged_resources")), Paths.get(props.getProperty("android_merged_assets")),
                emptyList(), apk)
        }
    }

    private companion object {
        const val WEAR = "wear/AndroidManifest.xml"
    }
}
