// Unidentified library callback source (declaration only).
package bus

interface CallbackSource
