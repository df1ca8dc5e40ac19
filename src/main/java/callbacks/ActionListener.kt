package callbacks

typealias ActionListener = actions.ActionListener
