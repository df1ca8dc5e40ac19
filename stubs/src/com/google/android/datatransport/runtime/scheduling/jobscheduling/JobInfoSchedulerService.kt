// Stand-in for DataTransport's JobInfoSchedulerService (SwitchRunnable's last branch): declaration only.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobService

abstract class JobInfoSchedulerService : JobService()
