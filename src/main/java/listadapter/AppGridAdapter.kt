package listadapter

typealias AppGridAdapter = app.adapter.AppGridAdapter<*>
