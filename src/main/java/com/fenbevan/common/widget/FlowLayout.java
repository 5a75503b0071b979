package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevan.common.StyleableAttrs;
import com.fenbevan.common.collection.IntPair;

/**
 * Дочерние элементы заполняют строку одноименного контейнера.
 * Когда свободное пространство в текущей строке заканчивается,
 * последующие элементы переносятся на новую строку и т.д.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Вертикальное выравнивание по умолчанию для всех дочерних элементов
     */
    private VerticalAlign alignment = VerticalAlign.TOP;

    /**
     * Горизонтальный интервал элементов.
     */
    private int horizontalSpacing = 0;

    /**
     * Вертикальный интервал строк.
     */
    private int verticalSpacing = 0;

    /**
     * Текущее количество строк.<br>
     * Возрастает при получении новой строки,
     * сбрасывается при новом измерении.
     */
    private int lineCount = 0;

    /**
     * Первая строка контейнера.<br>
     * Начало связного списка строк.
     */
    private FlowLine firstLine = null;

    /**
     * Параметры компоновки по умолчанию.<br>
     * Используются при отсутствии LayoutParams у дочернего элемента.
     */
    private LayoutParams defaultParams = new LayoutParams();

    /**
     * Ограничение количества элементов в строке (-1 = без ограничения)
     */
    private int maxLines = -1;

    /**
     * Placement of each line (start offset and extra gap between items). It is chosen from
     * attribute 4 in readAttributes, which sets it on every path, because onLayout calls it
     * without a null check.
     */
    private PlacementStrategy strategy = null;

    /**
     * Конструктор для программного создания макета.
     * @param context текущий Context
     */
    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Определение вертикального выравнивания по значению настройки XML.
     * @param a массив настроек
     * @param index номер настройки в массиве
     * @return перечисление, соответствующее значению по номеру в массиве настройки
     */
    private static VerticalAlign parseAlignment(TypedArray a, int index) {
        // A missing or unknown value gives NO_DEF, which onLayout handles as TOP through the
        // switch default.
        VerticalAlign result = VerticalAlign.NO_DEF;
        switch (a.getInteger(index, -1)) {
            case 0: result = VerticalAlign.TOP; break;
            case 1: result = VerticalAlign.BOTTOM; break;
            case 2: result = VerticalAlign.CENTER; break;
        }
        return result;
    }

    /**
     * Получение информации по строке, следующей за предыдущей по порядку.
     * При отсутствии создаётся новый экземпляр, который помещается в список строк.
     * @param index номер первого дочернего элемента в строке
     * @param prev предыдущая строка, относительно которой отсчитывается следующая и текущий список строк
     * @return текущая строка
     */
    private final FlowLine obtainLine(int index, FlowLine prev) {
        // Lines form a linked list that is reused across measure passes. The list never shrinks,
        // so only the first lineCount entries are valid, and loops must stop at lineCount, not at
        // the end of the list.
        FlowLine line;
        if (prev == null) {
            line = firstLine;
            if (line == null) {
                line = new FlowLine();
                firstLine = line;
            }
        } else {
            line = prev.getHead();
            if (line == null) {
                line = new FlowLine();
                prev.push(line);
            }
        }
        // The width includes one trailing spacing until the line is closed.
        line.height = 0;
        line.width = 0;
        line.firstIndex = index;
        line.lastIndex = index;
        line.itemCount = 0;
        lineCount++;
        return line;
    }

    /**
     * Растягивание элементов каждой строки до заданной ширины.
     */
    private final void stretchLines(int width) {
        FlowLine line = firstLine;
        int count = 0;
        while (count < lineCount) {
            // The line's free width is spread equally over its visible items. For example, width
            // 300, line width 240 and 3 items make each child grow by 20 px. Every line built in
            // onMeasure has an itemCount of at least 1, so the division is defined.
            int delta = width - line.width;
            if (delta > 0) {
                float step = ((float) delta) / line.itemCount;
                for (int i = line.firstIndex; i <= line.lastIndex; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }
                    // Children are remeasured with EXACTLY so the widened size holds at layout;
                    // the float step is truncated for each child.
                    int h = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
                    int w = MeasureSpec.makeMeasureSpec((int) (child.getMeasuredWidth() + step), MeasureSpec.EXACTLY);
                    child.measure(w, h);
                }
            }
            count++;
            line = line.getHead();
        }
    }

    /**
     * Чтение настроечных атрибутов.
     */
    private final void readAttributes(Context context, AttributeSet attr) {
        // Without attributes only the strategy is set; every other field keeps its default.
        if (attr == null) {
            strategy = new BasePlacement();
            return;
        }
        // Attribute indices in this array: 0 horizontal spacing, 1 vertical spacing, 2 alignment,
        // 3 cap on items per line, 4 placement.
        TypedArray a = context.obtainStyledAttributes(attr, StyleableAttrs.tabLayoutAttrs);
        if (a == null) {
            strategy = new BasePlacement();
            return;
        }

        // Размер отступа
        horizontalSpacing = a.getDimensionPixelSize(0, horizontalSpacing);
        // Размер межстрочного интервала
        verticalSpacing = a.getDimensionPixelSize(1, verticalSpacing);

        // Unknown or missing values fall back to BasePlacement; only DefaultPlacement stretches
        // children in onMeasure.
        switch (a.getInteger(4, -1)) {
            case 1: strategy = new EndPlacement(); break;
            case 2: strategy = new CenteredPlacement(); break;
            case 3: strategy = new SpacedPlacement(); break;
            case 4: strategy = new DefaultPlacement(); break;
            default: strategy = new BasePlacement(); break;
        }
        // Максимальное количество элементов в строке
        maxLines = a.getInteger(3, maxLines);
        // Выравнивание
        alignment = parseAlignment(a, 2);
        a.recycle();
    }

    /**
     * Проверка параметров компоновки дочерних элементов.
     * @param p применяемые параметры компоновки
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Параметры компоновки элементов контейнера по умолчанию.
     * @return новые параметры по умолчанию
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    /**
     * Параметры компоновки элементов, распределяемых по строкам.<br>
     * XML-настройки элементов сохраняются, но позиционирование обеспечивается
     * программно.
     * @param attrs XML-настройки
     * @return новые параметры компоновки дочернего элемента
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Копирование параметров компоновки дочернего элемента.
     * @param p параметры элемента, которые копируются
     * @return новые параметры, идентичные исходным
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        }
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    /**
     * Последовательное позиционирование элементов по строкам слева направо
     * с блочным вертикальным выравниванием.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // lineCount is zero when onMeasure used the default measure (no width bound), or when
        // there are no visible children; nothing is positioned then.
        if (lineCount <= 0) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int count = 0;

        FlowLine line = firstLine;
        while (line != null && count < lineCount) {
            count++;
            // The offset and the extra gap per item come from the strategy, given the free width,
            // the line width and the item count.
            int left = paddingLeft + strategy.computeOffset(maxWidth, line.width);
            float step = strategy.computeStep(maxWidth, line.width, line.itemCount);
            for (int i = line.firstIndex; i <= line.lastIndex; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                if (params == null) {
                    params = defaultParams;
                }
                int height = child.getMeasuredHeight();
                int width = child.getMeasuredWidth();
                // Here right is the child's left edge. The next item starts after the right
                // margin, the horizontal spacing and the strategy step.
                int right = left + params.leftMargin;
                VerticalAlign a = alignment;
                if (params != null && params.alignment != VerticalAlign.NO_DEF) {
                    a = params.alignment;
                }
                int top;
                switch (a) {
                    case BOTTOM:
                        // Bottom alignment counts from the line height, which includes the tallest
                        // item's vertical margins.
                        top = paddingTop + line.height - height - params.bottomMargin;
                        break;
                    case CENTER:
                        // For example, line height 50 and child height 30 give a top 10 px below
                        // the line start.
                        top = (line.height - height) / 2 + paddingTop;
                        break;
                    default:
                    case TOP:
                        top = paddingTop + params.topMargin;
                        break;
                }
                child.layout(right, top, right + width, top + height);
                left = (int) (params.rightMargin + width + horizontalSpacing + step + right);
            }
            // Moves past the line height and one vertical gap.
            paddingTop += line.height + verticalSpacing;
            line = line.getHead();
        }
    }

    /**
     * Размещение дочерних элементов по строкам с переносом.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset before every pass; obtainLine adds one for each line started.
        lineCount = 0;
        int creationWidth = LayoutParams.WRAP_CONTENT;
        int creationHeight = LayoutParams.WRAP_CONTENT;

        // Параметры контейнера, если заданы в XML либо как временные данные
        final ViewGroup.LayoutParams forcedParams = getLayoutParams();
        if (forcedParams != null) {
            creationHeight = forcedParams.height;
            creationWidth = forcedParams.width;
        }

        // Получение ограничений размеров из спецификаций измерения
        int maxWidth = -1;
        int maxHeight = -1;
        int specCode = MeasureSpec.getMode(widthMeasureSpec);
        if (specCode != MeasureSpec.UNSPECIFIED) {
            maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        specCode = MeasureSpec.getMode(heightMeasureSpec);
        if (specCode != MeasureSpec.UNSPECIFIED) {
            maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        }

        // Работаем только с заданной шириной
        if (maxWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int count = getChildCount();
        if (count > 0) {

            int free = maxWidth - (getPaddingLeft() + getPaddingRight());
            int left = free;

            int top = 0;
            int rightMost = 0;
            // The first visible child always starts a line.
            boolean newLine = true;
            IntPair size = new IntPair();
            FlowLine line = null;

            // Размещение по строкам с переносом
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                if (newLine) {
                    newLine = false;
                    // Closing the previous line: record its width for wrap_content, add its
                    // height, and drop its trailing spacing.
                    if (line != null) {
                        // Сохранение правого конца текущей строки
                        if (rightMost < line.width) {
                            rightMost = line.width;
                        }
                        // Подсчёт высоты строк
                        top += line.height;
                        // Удаление интервала после последнего элемента
                        line.width -= horizontalSpacing;
                    }
                    // Получение новой строки и переход к первому элементу
                    line = obtainLine(i, line);
                    left = free;
                }

                // Параметры компоновки текущего элемента либо параметры по умолчанию
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                if (params == null) {
                    params = defaultParams;
                }
                // Определение спецификации измерения элемента по вертикали
                int specValue;
                if (params.height == LayoutParams.WRAP_CONTENT) {
                    if (maxHeight < 0) {
                        specValue = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED);
                    } else {
                        specValue = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    }
                } else if (params.height == LayoutParams.MATCH_PARENT) {
                    if (maxHeight < 0) {
                        // A MATCH_PARENT child height needs a bounded container height; without
                        // one, measuring throws.
                        throw new RuntimeException();
                    } else {
                        specValue = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
                    }
                } else {
                    specValue = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
                }
                int specWidth, specHeight;
                // Определение спецификации по горизонтали
                if (params.width == LayoutParams.WRAP_CONTENT) {
                    // WRAP_CONTENT children may take the whole row width; if that exceeds what is
                    // left, the check below moves them to a new line.
                    specWidth = MeasureSpec.makeMeasureSpec(free, MeasureSpec.AT_MOST);
                } else if (params.width == LayoutParams.MATCH_PARENT) {
                    // MATCH_PARENT takes only the width still left in the current line.
                    specWidth = MeasureSpec.makeMeasureSpec(left, MeasureSpec.EXACTLY);
                } else {
                    specWidth = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
                }
                specHeight = specValue;

                // Измерение дочернего элемента
                child.measure(specWidth, specHeight);
                // Получение размеров дочернего элемента (в том числе margin)
                size.x = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                size.y = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                // Для первого элемента строки интервал не учитывается
                if (size.x > left - ((i == line.lastIndex) ? 0 : horizontalSpacing)) {
                    if (i == line.lastIndex) {
                        // Первый элемент строки не помещается: строка завершается на нём
                        line.itemCount = 1;
                        line.width = left + horizontalSpacing;
                        newLine = true;
                    } else {
                        // Перенос элемента с переходом к новой строке
                        if (rightMost < line.width) {
                            rightMost = line.width;
                        }
                        // Учёт высоты завершённой строки
                        top += line.height;

                        // Удаление интервала после последнего элемента
                        line.width -= horizontalSpacing;
                        // The item opens the new line directly. Its width is clamped to free so
                        // that rightMost never exceeds the content width.
                        line = obtainLine(i, line);
                        line.itemCount = 1;
                        left = free - size.x;

                        // Ширина строки ограничивается доступной шириной
                        if (size.x <= free) {
                            line.width = size.x;
                        } else {
                            line.width = free;
                        }
                        line.width += horizontalSpacing;
                    }
                } else {
                    // Продолжение строки
                    line.lastIndex = i;
                    line.itemCount++;
                    // left is the width still free in the line (no gap before its first item).
                    // width grows by item plus spacing; the trailing one goes when the line closes.
                    left -= size.x + ((i == line.firstIndex) ? 0 : horizontalSpacing);
                    line.width += size.x;
                    line.width += horizontalSpacing;
                }

                // Пересчёт высоты текущей строки
                if (line.height < size.y) {
                    line.height = size.y;
                }

                // maxLines caps items per line, not the number of lines: after maxLines items the
                // next visible child starts a new line. Values of 0 or less disable the cap.
                if (maxLines > 0 && line.itemCount >= maxLines) {
                    newLine = true;
                }
            }

            // Учёт последней строки
            if (line != null && line.itemCount > 0) {
                if (rightMost < line.width) {
                    rightMost = line.width;
                }
                top += line.height;
                line.width -= horizontalSpacing;
            }

            // Lines grow to the widest line under wrap_content width, otherwise to the full free
            // width.
            if (strategy instanceof DefaultPlacement) {
                if (creationWidth == LayoutParams.WRAP_CONTENT) {
                    stretchLines(rightMost);
                } else {
                    // Растягивание элементов до доступной ширины
                    stretchLines(free);
                }
            }

            int width = widthMeasureSpec;
            int height = heightMeasureSpec;
            if (creationWidth == LayoutParams.WRAP_CONTENT) {
                // A wrap_content width is the widest line plus padding; otherwise the parent's
                // width spec is passed on unchanged.
                width = MeasureSpec.makeMeasureSpec(getPaddingLeft() + rightMost + getPaddingRight(), MeasureSpec.EXACTLY);
            }
            // Высота по сумме строк и интервалов между ними
            if (creationHeight == LayoutParams.WRAP_CONTENT) {
                // Gaps are counted only between lines: lines of 40 and 50 with spacing 8 and no
                // padding give 98.
                height = MeasureSpec.makeMeasureSpec(getPaddingTop() + top + getPaddingBottom() + verticalSpacing * Math.max(lineCount - 1, 0), MeasureSpec.EXACTLY);
            }
            // Размер контейнера задаётся в соответствии с переносом
            super.onMeasure(width, height);

        } else {
            // With no children a wrap_content height collapses to 0.
            if (creationHeight == LayoutParams.WRAP_CONTENT) {
                // При отсутствии дочерних элементов
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Параметры компоновки дочерних элементов с вертикальным выравниванием.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        VerticalAlign alignment = VerticalAlign.NO_DEF;

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Child alignment comes from index 0 of this array; an absent or unknown value gives
            // NO_DEF, so the container alignment applies.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.tabSelectedAttrs);
            if (a != null) {
                switch (a.getInteger(0, -1)) {
                    case 0: alignment = VerticalAlign.TOP; break;
                    case 1: alignment = VerticalAlign.BOTTOM; break;
                    case 2: alignment = VerticalAlign.CENTER; break;
                    default: alignment = VerticalAlign.NO_DEF; break;
                }
                a.recycle();
            }
        }

        /**
         * The copy keeps the margins and the alignment.
         */
        public LayoutParams(LayoutParams source) {
            super(source);
            this.alignment = source.alignment;
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
