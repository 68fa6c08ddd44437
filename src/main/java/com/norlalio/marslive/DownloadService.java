package com.norlalio.marslive;

/**
 * Named by AlmanacDashboardAdapter's static field; nothing downloads through it.
 */
public class DownloadService {
}
