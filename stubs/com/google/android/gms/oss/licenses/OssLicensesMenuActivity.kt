/*
 * Stand-in for OssLicensesMenuActivity of play-services-oss-licenses (not served here): an activity
 * of that name that lists the libraries in the build. It reads the version markers the libraries
 * carry in their jars (META-INF/<group>_<artifact>.version of AndroidX, <artifact>.properties of
 * Play services and Firebase, META-INF/maven/<group>/<artifact>/pom.properties of plain jars).
 */
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import java.net.JarURLConnection
import java.util.Properties
import java.util.TreeSet
import java.util.jar.JarFile

class OssLicensesMenuActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Open source licenses"
        // Each row is only a library's coordinates and version read from jar markers, with no
        // click handler; the Play services activity instead lists licences generated at build time
        // and shows a licence's text when tapped.
        setContentView(ListView(this).apply {
            id = android.R.id.list
            adapter = ArrayAdapter(this@OssLicensesMenuActivity, android.R.layout.simple_list_item_1, libraries().toList())
        })
    }

    private fun libraries(): Set<String> {
        val found = TreeSet<String>()
        val loader = javaClass.classLoader ?: return found
        for (url in loader.getResources("META-INF/MANIFEST.MF")) {
            val jar = (runCatching { url.openConnection() }.getOrNull() as? JarURLConnection)?.jarFileURL ?: continue
            runCatching { JarFile(jar.path).use { file -> file.entries().toList().forEach { entry -> describe(file, entry.name)?.let(found::add) } } }
        }
        return found
    }

    private fun describe(file: JarFile, name: String): String? {
        fun read() = file.getInputStream(file.getJarEntry(name)).use { it.readBytes().toString(Charsets.UTF_8).trim() }
        fun props() = Properties().apply { file.getInputStream(file.getJarEntry(name)).use { load(it) } }
        return when {
            name.startsWith("META-INF/") && name.endsWith(".version") && name.count { it == '/' } == 1 ->
                "${name.removePrefix("META-INF/").removeSuffix(".version").replace('_', ':')} ${read()}"
            !name.contains('/') && name.endsWith(".properties") ->
                props().let { p -> p.getProperty("client")?.let { "$it ${p.getProperty("version").orEmpty()}" } }
            name.startsWith("META-INF/maven/") && name.endsWith("/pom.properties") ->
                props().let { p -> "${p.getProperty("groupId")}:${p.getProperty("artifactId")} ${p.getProperty("version")}" }
            else -> null
        }
    }
}
