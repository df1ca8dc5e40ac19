// Stand-in for a measurement SDK component (the session manager's owner).
package measurement

interface MeasurementComponent
