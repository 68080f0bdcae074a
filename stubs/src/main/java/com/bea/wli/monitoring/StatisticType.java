// Stand-in for the host server's kinds of statistic.
package com.bea.wli.monitoring;

public enum StatisticType { COUNT, INTERVAL, STATUS }
