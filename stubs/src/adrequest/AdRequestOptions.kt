// Stand-in: the ads SDK's request options builder under the name the app imports.
package adrequest

typealias AdRequestOptions = builders.ConfigBuilder
