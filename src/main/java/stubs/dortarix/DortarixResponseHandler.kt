// Stand-in for the Dortarix payment SDK's DortarixResponseHandler (package
// in.dortarix.hypersdk.data), which no registry here serves. The app only receives it with events
// and never calls it; the stand-in SDK passes null.
package `in`.dortarix.hypersdk.data

interface DortarixResponseHandler
