// Unidentified library marker interface (declaration only).
package common

interface Hook
