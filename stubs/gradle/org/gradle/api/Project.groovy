// Stand-in for Gradle's Project, which is not served: only what BasePluginHelper calls.
package org.gradle.api

interface Project {
    String getPath()
}
