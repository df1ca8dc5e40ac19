// Stand-in for the measurement SDK's AppMeasurementSdk.OnEventListener.
package events

interface MeasurementEventListener
