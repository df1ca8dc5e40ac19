// Stand-in for play-services-tasks' Task.
package tasks

interface PendingTask<T>
