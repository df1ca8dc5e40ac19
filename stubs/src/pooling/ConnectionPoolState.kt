// Stand-in for OkHttp's RealConnectionPool: holds its arguments only.
package pooling

import java.util.concurrent.TimeUnit
import taskrunner.TaskScheduler

class ConnectionPoolState(val taskScheduler: TaskScheduler, val timeUnit: TimeUnit)
