/*
 * Abstract dialog-fragment base that adds no members of its own to ResultHandlingDialogFragment.
 */
package app.ads2

import app.base.ResultHandlingDialogFragment

abstract class BaseAdHost : ResultHandlingDialogFragment()
