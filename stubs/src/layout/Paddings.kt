// Stand-in for Material's relative paddings under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package layout

class Paddings {
    var left = 0
    var top = 0
    var right = 0
    var bottom = 0
}
