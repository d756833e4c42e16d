/*
 * Carries the same callback as the package-private WeekSelectListener but is public, so classes in
 * other packages can implement it.
 */
package work.module.advisory.histroybar.view;

public interface HistoryBarListener extends WeekSelectListener {
}
